/*
 * Builds a frame whose File menu loads a file into a TextEditor and writes the editor's text back
 * out. Menu clicks reach actionPerformed, which picks the command by its label. Closing the window
 * and the Exit item share one exit path that may ask for confirmation before ending the JVM. A
 * caller must pass an editor to setTextEditor before Open or Save do more than show an error, and
 * must call addFileMenu for the menu bar to have any items.
 */
package editor;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

public class TextWindow extends JFrame implements ActionListener, WindowListener {

  private boolean confirmExit;
  private JFileChooser fileDialog;
  private JMenuBar menuBar;
  private TextEditor editor;

  public TextWindow(String title) {
    super(title);
    setSize(400, 400);
    setLayout(new BorderLayout());
    // The close button does nothing by itself, so it reaches windowClosing and then exit(), where
    // a confirmation can stop the process from ending.
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    addWindowListener(this);
    setShouldConfirmExit(false);

    menuBar = new JMenuBar();
    setJMenuBar(menuBar);

    fileDialog = new JFileChooser();
  }

  @Override
  public void actionPerformed(ActionEvent evt) {

    String command = evt.getActionCommand();

    // These strings must match the item labels set in addFileMenu, because each item's action
    // command is its label; renaming one side alone leaves that item doing nothing.
    if (command.equals("Open")) {
      open();
    } else if (command.equals("Save")) {
      save();
    } else if (command.equals("Exit")) {
      exit();
    }
  }

  public void addFileMenu() {

    JMenu fileMenu = new JMenu("File");
    fileMenu.setMnemonic('F');

    JMenuItem item = new JMenuItem("Open");
    item.setMnemonic('n');
    item.addActionListener(this);
    fileMenu.add(item);

    item = new JMenuItem("Save");
    item.setMnemonic('S');
    item.addActionListener(this);
    item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK));
    fileMenu.add(item);

    fileMenu.addSeparator();

    item = new JMenuItem("Exit");
    item.setMnemonic('x');
    item.addActionListener(this);
    fileMenu.add(item);

    menuBar.add(fileMenu);
  }

  private void exit() {

    // If the user picks No or dismisses the dialog, nothing happens and the window stays open.
    if (confirmExit) {

      int value = JOptionPane.showConfirmDialog(null, "Are you sure you want to quit?",
          "Confirmation?", JOptionPane.YES_NO_OPTION);

      if (value == JOptionPane.YES_OPTION) {
        System.exit(0);
      }
    } else {
      System.exit(0);
    }
  }

  public void open() {

    if (editor == null) {
      showError("My programmer forgot to create a TextEditor!");
    } else {
      int value = fileDialog.showOpenDialog(this);
      if (value == JFileChooser.APPROVE_OPTION) {
        open(fileDialog.getSelectedFile());
      }
    }
  }

  private void open(File file) {

    try (BufferedReader in = new BufferedReader(new FileReader(file))) {
      // The text is cleared only after the reader opens, so a file that can't be opened leaves the
      // current text in place. readLine drops line endings and each line gets "\n" back, so "\r\n"
      // becomes "\n" and a last line without a newline gains one.
      editor.setText("");
      String line;
      while ((line = in.readLine()) != null) {
        editor.append(line + "\n");
      }
    } catch (IOException ioe) {
      showError("Problem with file: " + file.getName());
    }
  }

  public void save() {

    if (editor == null) {
      showError("My programmer forgot to create a TextEditor!");
    } else {
      int value = fileDialog.showSaveDialog(this);
      if (value == JFileChooser.APPROVE_OPTION) {
        save(fileDialog.getSelectedFile());
      }
    }
  }

  private void save(File file) {

    try {
      PrintWriter out = new PrintWriter(new FileWriter(file));
      out.print(editor.getText());
      out.flush();
      out.close();
      // PrintWriter does not throw on write errors, so checkError turns a failed write into an
      // IOException and the user sees the error dialog.
      if (out.checkError()) {
        throw new IOException("write failed");
      }
    } catch (IOException ioe) {
      showError("Unable to save file!");
    }
  }

  public void setShouldConfirmExit(boolean value) {
    confirmExit = value;
  }

  public void setTextEditor(TextEditor editor) {
    this.editor = editor;
    add(editor, BorderLayout.CENTER);
    invalidate();
  }

  @Override
  public void setVisible(boolean value) {
    super.setVisible(value);
  }

  private void showError(String message) {
    JOptionPane.showMessageDialog(null, message, "Error", JOptionPane.ERROR_MESSAGE);
  }

  @Override
  public void windowActivated(WindowEvent evt) {
  }

  @Override
  public void windowClosed(WindowEvent evt) {
  }

  @Override
  public void windowClosing(WindowEvent evt) {
    exit();
  }

  @Override
  public void windowDeactivated(WindowEvent evt) {
  }

  @Override
  public void windowDeiconified(WindowEvent evt) {
  }

  @Override
  public void windowIconified(WindowEvent evt) {
  }

  @Override
  public void windowOpened(WindowEvent evt) {
  }
}

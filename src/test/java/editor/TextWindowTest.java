/*
 * Menu actions run on the Swing event thread and open modal dialogs. Each click is therefore
 * posted with invokeLater and hands back a latch. The test thread then polls the open windows for
 * the file chooser or option pane, answers it on the event thread, and waits on the latch to prove
 * the action returned. Each test starts with a fresh visible window holding an editor and disposes
 * it afterwards.
 */
package editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Drives the File menu of a TextWindow holding a TextEditor, answering its real dialogs.
 */
public class TextWindowTest {

  /**
   * Positions in the File menu; index 2 is never clicked.
   */
  private static final int OPEN = 0;
  private static final int SAVE = 1;
  private static final int EXIT = 3;

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * JUnit makes a new instance for every test, so each test gets its own window and editor.
   */
  private TextWindow window = new TextWindow("Test");
  private TextEditor editor = new TextEditor();

  @Before
  public void setUp() {
    window.setTextEditor(editor);
    window.addFileMenu();
    window.setVisible(true);
  }

  @After
  public void tearDown() {
    window.dispose();
  }

  @Test
  public void openShowsLinesEndingInNewlineAndKeepsTextWhenFileIsMissing() throws Exception {
    File file = tmp.newFile("in.txt");
    // CRLF endings and no final newline; the expected text has both normalized, with a newline
    // after every line.
    Files.write(file.toPath(), "one\r\ntwo".getBytes());
    // This text must be replaced by the file's lines, not appended to.
    editor.setText("old\n");
    CountDownLatch done = click(window, OPEN);
    choose(file);
    finish(done);
    assertEquals("one\ntwo\n", editor.getText());

    done = click(window, OPEN);
    choose(new File(tmp.getRoot(), "missing.txt"));
    answer("Problem with file: missing.txt", "OK");
    finish(done);
    // The failed open leaves the text from the earlier open untouched.
    assertEquals("one\ntwo\n", editor.getText());
  }

  @Test
  public void saveWithCtrlSReplacesFileAndReportsMissingFolderAndFullDisk() throws Exception {
    File file = tmp.newFile("out.txt");
    // These 14 bytes are longer than the 8 saved below, so any bytes left over would show if save
    // did not truncate the file.
    Files.write(file.toPath(), "old and longer".getBytes());
    editor.setText("new\ntext");
    // Ctrl+S goes straight to the editor as a key press, so the shortcut is tested apart from the
    // menu item.
    CountDownLatch done = later(() -> editor.dispatchEvent(new KeyEvent(editor, KeyEvent.KEY_PRESSED,
        0, InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_S, KeyEvent.CHAR_UNDEFINED)));
    choose(file);
    finish(done);
    // The text is saved exactly as it is, with no newline added after the last line.
    assertEquals("new\ntext", Files.readString(file.toPath()));

    done = click(window, SAVE);
    choose(new File(tmp.getRoot(), "none/out.txt"));
    answer("Unable to save file!", "OK");
    finish(done);

    done = click(window, SAVE);
    // On Linux /dev/full opens but fails every write, so this reaches the failure during the write
    // rather than at open.
    choose(new File("/dev/full"));
    answer("Unable to save file!", "OK");
    finish(done);
  }

  @Test
  public void exitAndClosingAskFirstAndNoKeepsRunning() throws Exception {
    window.setShouldConfirmExit(true);
    CountDownLatch done = click(window, EXIT);
    answer("Are you sure you want to quit?", "No");
    finish(done);

    // Closing the window must ask the same question as the Exit item.
    done = later(() -> window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING)));
    answer("Are you sure you want to quit?", "No");
    finish(done);
    // Answering No leaves the window displayable, meaning it was not disposed.
    assertTrue(window.isDisplayable());
  }

  @Test
  public void withoutEditorOpenAndSaveShowErrorAndNoFileChooser() throws Exception {
    // There is no setTextEditor call, so both menu actions run with no editor.
    TextWindow bare = new TextWindow("Bare");
    bare.addFileMenu();
    bare.setVisible(true);
    try {
      for (int index : new int[] {OPEN, SAVE}) {
        // The chooser is modal, so the action would not finish if it had opened one.
        CountDownLatch done = click(bare, index);
        answer("My programmer forgot to create a TextEditor!", "OK");
        finish(done);
      }
    } finally {
      bare.dispose();
    }
  }

  /**
   * Posts the action without blocking the test thread, which must stay free to answer any modal
   * dialog the action opens; the latch opens only once the action returns.
   */
  private static CountDownLatch later(Runnable action) {
    CountDownLatch done = new CountDownLatch(1);
    SwingUtilities.invokeLater(() -> {
      action.run();
      done.countDown();
    });
    return done;
  }

  private static CountDownLatch click(JFrame frame, int index) {
    return later(() -> frame.getJMenuBar().getMenu(0).getItem(index).doClick());
  }

  /**
   * Ten seconds roughly matches how long await polls for a dialog.
   */
  private static void finish(CountDownLatch done) throws InterruptedException {
    assertTrue("the action did not finish", done.await(10, TimeUnit.SECONDS));
  }

  /**
   * invokeAndWait still runs while the chooser is up, because its modal loop keeps dispatching
   * events.
   */
  private static void choose(File file) throws Exception {
    JFileChooser chooser = (JFileChooser) await(JFileChooser.class::isInstance);
    SwingUtilities.invokeAndWait(() -> {
      chooser.setSelectedFile(file);
      chooser.approveSelection();
    });
  }

  private static void answer(String message, String button) throws Exception {
    JOptionPane pane = (JOptionPane) await(JOptionPane.class::isInstance);
    // The message is checked before the click, so an unexpected dialog fails the test instead of
    // being dismissed.
    assertEquals(message, pane.getMessage());
    JButton pressed = (JButton) find(pane,
        c -> c instanceof JButton && ((JButton) c).getText().equals(button));
    SwingUtilities.invokeAndWait(pressed::doClick);
  }

  /** Waits for a showing window that holds a matching component, and returns that component. */
  private static Component await(Predicate<Component> match) throws InterruptedException {
    // Polls up to 100 times with 100 ms between passes, about ten seconds in all.
    for (int i = 0; i < 100; i++) {
      for (Window w : Window.getWindows()) {
        Component found = w.isShowing() ? find(w, match) : null;
        if (found != null) {
          return found;
        }
      }
      Thread.sleep(100);
    }
    throw new AssertionError("no such dialog was shown");
  }

  /**
   * Depth-first: a component's descendants are searched before its later siblings, and the first
   * match is returned, or null when there is none.
   */
  private static Component find(Container container, Predicate<Component> match) {
    for (Component c : container.getComponents()) {
      if (match.test(c)) {
        return c;
      }
      Component found = c instanceof Container ? find((Container) c, match) : null;
      if (found != null) {
        return found;
      }
    }
    return null;
  }
}

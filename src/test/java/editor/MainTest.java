/*
 * Runs the real entry point, then finds the window it showed by its title and checks what it
 * holds: the editor in the content pane and a single File menu with Open, Save (bound to Ctrl+S)
 * and Exit.
 */
package editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.KeyStroke;

import org.junit.Test;

/**
 * Starts the program and looks at the window it shows.
 */
public class MainTest {

  @Test
  public void showsTextEditorWindowWithOneFileMenu() {
    Main.main(new String[0]);
    JFrame frame = null;
    // If several visible frames share the title, the last one found wins; if none does, frame
    // stays null and the first assertion throws NullPointerException.
    for (Frame f : Frame.getFrames()) {
      if (f.isVisible() && f.getTitle().equals("Text Editor")) {
        frame = (JFrame) f;
      }
    }
    try {
      assertTrue(frame.getContentPane().getComponent(0) instanceof TextEditor);
      assertEquals(1, frame.getJMenuBar().getMenuCount());
      JMenu file = frame.getJMenuBar().getMenu(0);
      assertEquals("File", file.getText());
      assertEquals("Open", file.getItem(0).getText());
      assertEquals("Save", file.getItem(1).getText());
      assertEquals(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_DOWN_MASK),
          file.getItem(1).getAccelerator());
      // Exit is at index 3; index 2 is not checked here.
      assertEquals("Exit", file.getItem(3).getText());
    } finally {
      // Disposing in finally keeps the window from outliving the test even when an assertion
      // fails.
      frame.dispose();
    }
  }
}

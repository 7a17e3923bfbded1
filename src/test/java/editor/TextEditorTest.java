/*
 * Checks that the editor passes text, selection and editability through to the text area it shows,
 * that the area wraps at word boundaries so no horizontal bar is used, and that the vertical bar
 * switches between always and never.
 */
package editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;

import org.junit.Test;

/**
 * Uses a TextEditor as its callers do, looking at the area it wraps.
 */
public class TextEditorTest {

  @Test
  public void editsSelectsLocksWrapsAndSetsScrollBars() {
    TextEditor editor = new TextEditor();
    // The cast fails, rather than the test silently passing, if the viewport holds anything but a
    // JTextArea.
    JTextArea area = (JTextArea) editor.getViewport().getView();
    editor.setText("one ");
    editor.append("two");
    assertEquals("one two", editor.getText());
    editor.selectAll();
    assertEquals("one two", area.getSelectedText());
    editor.setEditable(false);
    assertFalse(area.isEditable());
    assertTrue(area.getLineWrap() && area.getWrapStyleWord());
    assertEquals(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER,
        editor.getHorizontalScrollBarPolicy());
    // Setting true then false checks that the flag is not one-way.
    editor.setShouldHaveScrollBar(true);
    assertEquals(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS, editor.getVerticalScrollBarPolicy());
    editor.setShouldHaveScrollBar(false);
    assertEquals(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER, editor.getVerticalScrollBarPolicy());
  }
}

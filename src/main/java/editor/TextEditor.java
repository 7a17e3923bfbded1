/*
 * Wraps a text area that breaks long lines at word boundaries in a scroll pane that never shows a
 * horizontal bar, and passes text and editing calls straight through to that area. Only the scroll
 * pane is visible to callers.
 */
package editor;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;

public class TextEditor extends JScrollPane {

  private JTextArea textArea;

  public TextEditor() {

    textArea = new JTextArea();
    textArea.setWrapStyleWord(true);
    textArea.setLineWrap(true);

    setViewportView(textArea);
    setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
    invalidate();
  }

  public void append(String str) {
    textArea.append(str);
  }

  public String getText() {
    return textArea.getText();
  }

  public void selectAll() {
    textArea.selectAll();
  }

  public void setEditable(boolean b) {
    textArea.setEditable(b);
  }

  /**
   * True keeps the vertical bar always shown; false hides it even when the text is taller than the
   * view.
   */
  public void setShouldHaveScrollBar(boolean b) {
    if (b) {
      setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
    } else {
      setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
    }
  }

  public void setText(String str) {
    textArea.setText(str);
  }
}

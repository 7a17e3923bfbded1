/*
 * Builds the editor window in order: the editor gets its scroll bar, is placed in the window, then
 * the menu and exit confirmation are added, and only then is the window shown.
 */
package editor;

/**
 * Starts the editor: one window holding a TextEditor, with the File menu and the exit
 * confirmation on.
 */
public class Main {

  public static void main(String[] args) {
    TextWindow window = new TextWindow("Text Editor");
    TextEditor editor = new TextEditor();
    editor.setShouldHaveScrollBar(true);
    window.setTextEditor(editor);
    window.addFileMenu();
    window.setShouldConfirmExit(true);
    window.setVisible(true);
  }
}

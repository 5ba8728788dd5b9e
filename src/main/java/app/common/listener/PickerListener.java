/*
 * Callbacks of a list dialog; a selection arrives as the zero-based index of the tapped item.
 */
package app.common.listener;

public interface PickerListener {
    void onDialogCancelled();
    void onItemSelected(int selected);
    void onItemConfirmed(int selected);
}

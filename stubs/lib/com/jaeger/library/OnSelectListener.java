// Stand-in for com.jaeger.library.OnSelectListener (own code, written from ReadActivity, the only caller).
package com.jaeger.library;

/**
 * Callbacks of {@link SelectableTextHelper}: a selection was made, the text was tapped, or the
 * dictionary look-up was chosen for the selection.
 */
public interface OnSelectListener {
    void onTextSelected(CharSequence content);

    void onClickListener();

    void checkDic(CharSequence content);
}

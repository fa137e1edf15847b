/*
 * An edit text that hands context-menu paste actions to a registered callback. The text-menu
 * handler sends paste and paste-as-plain-text to the EditextOperation set through setmOperation
 * and never passes those ids to the superclass, so this handler does not insert the clipboard text
 * itself; the callback has to do any pasting. Every other menu id goes to the superclass
 * unchanged.
 */
package com.obsalio.ysgd.common.widget.text;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import com.obsalio.ysgd.config.MLog;

/**
 * 监听粘贴的edittext;
 */
public class Listen2PasteEditText extends AppCompatEditText {


    public Listen2PasteEditText(Context context) {
        super(context);
        this.context = context;
    }

    public Listen2PasteEditText(Context context, AttributeSet paramAttributeSet) {
        super(context, paramAttributeSet);
        this.context = context;
    }

    public Listen2PasteEditText(Context context, AttributeSet paramAttributeSet, int paramInt) {
        super(context, paramAttributeSet, paramInt);
        this.context = context;
    }

    public EditextOperation getmOperation() {
        return operation;
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // Starts as true, so the paste ids report the event as handled even when no operation is
        // set and nothing happens.
        boolean consumed = true;
        int min = 0;
        int max = length();
        if (isFocused()) {
            final int selStart = getSelectionStart();
            final int selEnd = getSelectionEnd();
            min = Math.max(0, Math.min(selStart, selEnd));
            max = Math.max(0, Math.max(selStart, selEnd));
        }

        switch (id) {
            // These two ids never reach super.onTextContextMenuItem, which is the call that would
            // insert the clipboard contents.
            case pasteId:
            case pasteAsPlainTextId:
                MLog.b("粘贴");
                if (operation!=null)
                operation.execute();
                break;
            // These ids and the default branch both delegate to the superclass, so only the paste
            // ids behave differently from a plain edit text.
            case selectAllId:
            case undoId:
            case redoId:
            case cutId:
            case copyId:
            case shareTextId:
            case replaceTextId:
                consumed = super.onTextContextMenuItem(id);
                break;
            default:
                consumed = super.onTextContextMenuItem(id);
                break;
        }
        return consumed;
    }

    public void setmOperation(EditextOperation operation) {
        this.operation = operation;
    }

    public interface IClipCallback {

        void onClipAdded(Object wrapper);

        void onClipChanged(Object item);

        void onClipRemoved(Object item);
    }

    /**
     * The callback run on a paste; it takes no arguments, so it must read the clipboard or the
     * view itself.
     */
    public interface EditextOperation {
        void execute();
    }

    /**
     * Null until setmOperation is called; while it is null, a paste is swallowed without changing
     * the text.
     */
    private EditextOperation operation;
    private Context context;

    /**
     * The platform ids are copied into static final fields so the switch can use them as case
     * labels.
     */
    static final int selectAllId = android.R.id.selectAll;
    static final int undoId = android.R.id.undo;
    static final int redoId = android.R.id.redo;
    static final int cutId = android.R.id.cut;
    static final int copyId = android.R.id.copy;
    static final int pasteId = android.R.id.paste;
    static final int shareTextId = android.R.id.shareText;
    static final int pasteAsPlainTextId = android.R.id.pasteAsPlainText;
    static final int replaceTextId = android.R.id.replaceText;
}

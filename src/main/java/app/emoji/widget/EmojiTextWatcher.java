/*
 * Watches edits to an EditText and runs EmojiCompat over the newly inserted text range, so emoji
 * spans appear as the user types. If EmojiCompat is still loading, or has not started loading, the
 * watcher registers an init callback instead. Once loading succeeds, that callback reprocesses the
 * whole field through updateEditText. The callback holds the field only through a weak reference.
 * setEnabled toggles processing, unregisters any callback already created and, when enabling,
 * reprocesses the full text at once.
 */
package app.emoji.widget;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.emoji2.text.EmojiCompat;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

final class EmojiTextWatcher implements TextWatcher {
   private final EditText editText;
   private final boolean enabledByDefault;
   /**
    * Passed unchanged to every process call; Integer.MAX_VALUE puts no practical cap on the emoji
    * count.
    */
   private int maxEmojiCount = Integer.MAX_VALUE;
   private int replaceStrategy = EmojiCompat.REPLACE_STRATEGY_DEFAULT;
   private EmojiCompat.InitCallback initCallback;
   private boolean enabled;

   EmojiTextWatcher(EditText editText, boolean enabledByDefault) {
      this.editText = editText;
      this.enabledByDefault = enabledByDefault;
      this.enabled = true;
   }

   /**
    * Created once and reused, so repeated registrations from onTextChanged use the same object,
    * which setEnabled can later unregister.
    */
   private EmojiCompat.InitCallback getInitCallback() {
      if (this.initCallback == null) {
         this.initCallback = new EditTextInitCallback(this.editText);
      }

      return this.initCallback;
   }

   // Re-processes the whole text of the field while keeping its selection.
   static void updateEditText(EditText editText, int loadState) {
      // Does nothing unless loading succeeded and the field is attached; a null field from a
      // cleared weak reference is skipped here.
      if (loadState == EmojiCompat.LOAD_STATE_SUCCEEDED && editText != null && editText.isAttachedToWindow()) {
         Editable editable = editText.getEditableText();
         // The selection is saved before processing and restored afterwards, so the cursor keeps
         // its place after spans are applied.
         int selectionStart = Selection.getSelectionStart(editable);
         int selectionEnd = Selection.getSelectionEnd(editable);
         EmojiCompat.get().process(editable);
         EmojiSpanUtils.updateSelection(editable, selectionStart, selectionEnd);
      }

   }

   private boolean isProcessingDisabled() {
      // Processing is off when disabled, or when the watcher is not enabled by default and
      // EmojiCompat was never configured.
      return !this.enabled || !this.enabledByDefault && !EmojiCompat.isConfigured();
   }

   @Override
   public void afterTextChanged(Editable editable) {
   }

   @Override
   public void beforeTextChanged(CharSequence text, int start, int count, int after) {
   }

   public void setEnabled(boolean enabled) {
      // A call with the current state changes nothing.
      if (this.enabled != enabled) {
         if (this.initCallback != null) {
            EmojiCompat.get().unregisterInitCallback(this.initCallback);
         }

         this.enabled = enabled;
         if (enabled) {
            updateEditText(this.editText, EmojiCompat.get().getLoadState());
         }

      }
   }

   @Override
   public void onTextChanged(CharSequence text, int start, int before, int count) {
      // Skips the layout editor preview, disabled processing, deletions (where before exceeds
      // count) and text that cannot hold spans.
      if (!this.editText.isInEditMode() && !this.isProcessingDisabled() && before <= count && text instanceof Spannable) {
         int loadState = EmojiCompat.get().getLoadState();
         // SUCCEEDED processes only start to start+count, so pasting 5 characters at index 3
         // processes 3..8. LOADING and DEFAULT fall through to register the callback, and any
         // other state returns.
         if (loadState != EmojiCompat.LOAD_STATE_LOADING) {
            if (loadState != EmojiCompat.LOAD_STATE_SUCCEEDED) {
               if (loadState != EmojiCompat.LOAD_STATE_DEFAULT) {
                  return;
               }
            } else {
               Spannable spannable = (Spannable)text;
               EmojiCompat.get().process(spannable, start, start + count, this.maxEmojiCount, this.replaceStrategy);
               return;
            }
         }

         EmojiCompat.get().registerInitCallback(this.getInitCallback());
      }

   }

   private static class EditTextInitCallback extends EmojiCompat.InitCallback {
      private final Reference<EditText> editTextRef;

      EditTextInitCallback(EditText editText) {
         this.editTextRef = new WeakReference<>(editText);
      }

      @Override
      public void onInitialized() {
         super.onInitialized();
         // The field may already be collected; updateEditText ignores a null field.
         EmojiTextWatcher.updateEditText(this.editTextRef.get(), EmojiCompat.LOAD_STATE_SUCCEEDED);
      }
   }
}

/*
 * Decorates another TransformationMethod so displayed text also passes through EmojiCompat. The
 * wrapped method transforms the source first, and the result is then processed for emoji once
 * EmojiCompat has loaded. With no wrapped method, the source itself is processed. Focus changes
 * are only forwarded to the wrapped method.
 */
package app.emoji.widget;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import androidx.emoji2.text.EmojiCompat;

class TransformationMethodWrapper implements TransformationMethod {
   private final TransformationMethod wrapped;

   TransformationMethodWrapper(TransformationMethod wrapped) {
      this.wrapped = wrapped;
   }

   public TransformationMethod getWrapped() {
      return this.wrapped;
   }

   @Override
   public CharSequence getTransformation(CharSequence source, View view) {
      // The layout editor preview gets the source untouched, skipping both the wrapped transform
      // and emoji processing.
      if (view.isInEditMode()) {
         return source;
      } else {
         TransformationMethod method = this.wrapped;
         CharSequence transformed = source;
         if (method != null) {
            transformed = method.getTransformation(source, view);
         }

         boolean shouldProcess;
         // A null transform result, or EmojiCompat not yet loaded, leaves the text unprocessed.
         if (transformed != null && EmojiCompat.get().getLoadState() == EmojiCompat.LOAD_STATE_SUCCEEDED) {
            shouldProcess = true;
         } else {
            shouldProcess = false;
         }

         if (shouldProcess) {
            transformed = EmojiCompat.get().process(transformed);
         }

         return transformed;
      }
   }

   @Override
   public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect) {
      TransformationMethod method = this.wrapped;
      if (method != null) {
         method.onFocusChanged(view, sourceText, focused, direction, previouslyFocusedRect);
      }

   }
}

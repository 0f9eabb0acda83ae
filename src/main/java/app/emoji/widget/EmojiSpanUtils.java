package app.emoji.widget;

import android.text.Selection;
import android.text.Spannable;

final class EmojiSpanUtils {
   private EmojiSpanUtils() {
   }

   // Restores a selection that was read before the text was processed; -1 marks a missing end.
   static void updateSelection(Spannable spannable, int start, int end) {
      if (start >= 0 && end >= 0) {
         Selection.setSelection(spannable, start, end);
      } else if (start >= 0) {
         // With one end known the selection collapses to a cursor there; with neither, the
         // selection is left as it is.
         Selection.setSelection(spannable, start);
      } else if (end >= 0) {
         Selection.setSelection(spannable, end);
      }
   }
}

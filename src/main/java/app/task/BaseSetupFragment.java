/*
 * Retained fragment that runs the subclass's computation on an AsyncTask and keeps the finished
 * flag and result across recreation. onCreate starts the task only when no finished result was
 * restored. onPostExecute stores the result and notifies the host if one is attached. The host is
 * set in onAttach and cleared in onDetach, so a result arriving while detached is only stored, for
 * isFinished and getResult to report.
 */
package app.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

// Runs computeResult() in the background and reports the outcome to the host activity.
public abstract class BaseSetupFragment extends Fragment {
   private Callback host;
   private TaskRunner task;
   private boolean finished = false;
   private boolean result = false;

   @Override
   public void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      outState.putBoolean("finished", this.finished);
      outState.putBoolean("result", this.result);
   }

   public boolean getResult() {
      return this.result;
   }

   public boolean isFinished() {
      return this.finished;
   }

   public abstract boolean computeResult();

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      // The host activity must implement Callback, or this cast throws ClassCastException.
      this.host = (Callback)activity;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Retaining the instance lets a running task and its fields outlive configuration changes
      // instead of starting again.
      setRetainInstance(true);
      if (savedInstanceState != null) {
         this.finished = savedInstanceState.getBoolean("finished", false);
         this.result = savedInstanceState.getBoolean("result", false);
      }

      if (!this.finished) {
         TaskRunner runner = new TaskRunner();
         this.task = runner;
         runner.execute(new Void[0]);
      }

   }

   @Override
   public void onDetach() {
      super.onDetach();
      this.host = null;
   }

   public interface Callback {
      void onTaskFinished(boolean result);
   }

   private class TaskRunner extends AsyncTask<Void, Void, Boolean> {
      @Override
      protected Boolean doInBackground(Void... params) {
         // Runs off the main thread, so computeResult must not touch views.
         return computeResult();
      }

      @Override
      protected void onPostExecute(Boolean taskResult) {
         // Runs on the main thread once computeResult returns, making the stored state visible to
         // isFinished and getResult.
         finished = true;
         result = taskResult;
         if (host != null) {
            host.onTaskFinished(taskResult);
         }

      }
   }
}

package editdata

import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.edit.EditDataViewModel

// Runs whenever the job completes, whether or not it failed.
class EmailResetOnFailure(private val model: EditDataViewModel) : Function1<Throwable?, Unit> {
    override fun invoke(e: Throwable?) {
      // Loading always ends here; the failed flag is set only when e is present.
      model.mutableIsLoading.value = false
      if (e != null) model.mutableHasFailed.value = true
    }
}

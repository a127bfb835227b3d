package editdata

import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.edit.EditDataViewModel

// Runs whenever the job completes, whether or not it failed.
class EmailResetOnFailure(private val model: EditDataViewModel) : Function1<Throwable?, Unit> {
    override fun invoke(e: Throwable?) {
      // Loading always ends here; e is not inspected before either flag changes.
      model.mutableIsLoading.value = false
      model.mutableHasFailed.value = true
    }
}

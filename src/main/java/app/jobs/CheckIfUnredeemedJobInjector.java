/*
 * A single method receiving a CheckIfUnredeemedJob and returning nothing; implementers supply what
 * it does.
 */
package app.jobs;

import com.app.tgtg.tasks.CheckIfUnredeemedJob;

public interface CheckIfUnredeemedJobInjector {
    void injectCheckIfUnredeemedJob(CheckIfUnredeemedJob checkIfUnredeemedJob);
}

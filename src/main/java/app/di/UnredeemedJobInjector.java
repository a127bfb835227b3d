/*
 * Worker injector that gives a CheckIfUnredeemedJob its repository, obtained by passing the held
 * application component to the static ApplicationComponent.provideRepository.
 */
package app.di;

import com.app.tgtg.tasks.CheckIfUnredeemedJob;

public final class UnredeemedJobInjector extends app.di.WorkerComponentBase {
    public final ApplicationComponent singletonComponent;

    public UnredeemedJobInjector(ApplicationComponent singletonComponent) {
        this.singletonComponent = singletonComponent;
    }

    @Override
    public void injectCheckIfUnredeemedJob(CheckIfUnredeemedJob checkIfUnredeemedJob) {
        checkIfUnredeemedJob.repository = ApplicationComponent.provideRepository(singletonComponent);
    }
}

// Stands in for the library job that kind 0 of app.risk.BackgroundTask and app.risk.FlushTask runs (both
// are merged library lambdas). Nothing in the app tells which job it is, and nothing constructs either
// task, so it refuses to run.
package app.risk;

final class ScheduledWork {
    static void execute() {
        throw new UnsupportedOperationException("ScheduledWork.execute");
    }
}

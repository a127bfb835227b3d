/*
 * Callbacks for captcha load, success, cancel and dismiss, plus errors with a numeric code and
 * message.
 */
package app.risk;

public interface CaptchaListener {
    void onCaptchaCancelled();
    void onCaptchaDismissed();
    void onCaptchaLoaded();
    void onCaptchaSuccess();
    void onError(int code, String msg);
}

/*
 * A single method with no arguments and no result; implementers give it behaviour.
 */
package app.invitefriends;

public interface InviteFriendsActivityInjector {
    void injectInviteFriendsActivity();
}

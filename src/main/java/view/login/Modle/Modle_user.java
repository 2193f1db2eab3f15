package view.login.Modle;

/**
 * The user data a login or registration screen receives on success.
 */
public class Modle_user {
}

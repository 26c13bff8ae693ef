/*
 * The username and password RtspParser takes from a URI's user info.
 */
package rtsp;

public final class UserInfo {
    public final String username;
    public final String password;

    public UserInfo(String username, String password) {
        this.username = username;
        this.password = password;
    }
}

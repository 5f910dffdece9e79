/*
 * Stand-in for the licence library's obfuscator: holds the salt, package name and device id that
 * the policy would use to protect its stored answers.
 */
package a.b.a.a.a;

public class a_2 {
    final byte[] salt;
    final String packageName;
    final String deviceId;

    public a_2(byte[] salt, String packageName, String deviceId) {
        this.salt = salt;
        this.packageName = packageName;
        this.deviceId = deviceId;
    }
}

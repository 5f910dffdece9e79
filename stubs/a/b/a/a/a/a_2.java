/*
 * Stand-in for the licence library's obfuscator: takes the salt, package name and device id that
 * the policy would use to protect its stored answers. Nothing is stored here, so nothing is kept.
 */
package a.b.a.a.a;

public class a_2 {
    public a_2(byte[] salt, String packageName, String deviceId) {
    }
}

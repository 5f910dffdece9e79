/*
 * Stand-in for the licence library's callback interface (the real library is not served by any
 * registry). a(): licensed; a(int): error with a code; b(): not licensed.
 */
package a.b.a.a.a;

public interface m {
    void a();

    void a(int errorCode);

    void b();
}

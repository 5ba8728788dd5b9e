// Stand-in for the Google Play services OnCompleteListener (obfuscated; a hosted SDK, not rebuilt here).
package b.c.b.b.i;

public interface c_2<T> {
    void a(h<T> task);
}

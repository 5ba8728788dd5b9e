// Stand-in for the Google Play services OnFailureListener (obfuscated; a hosted SDK, not rebuilt here).
package b.c.b.b.i;

public interface d_2 {
    void a(Exception e);
}

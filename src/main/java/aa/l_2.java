package aa;

public class l_2 extends k_2 {
    public static String R(int count, String text) {
        t9.k_2.e(text, "<this>");
        if (count < 0) {
            String message = "Requested character count " + count + " is less than zero.";
            throw new IllegalArgumentException(message.toString());
        }
        int length = text.length();
        // Clamps count to the text length, so R(5, "abc") returns "abc"; negative counts throw
        // above.
        String prefix = text.substring(0, count > length ? length : count);
        t9.k_2.d(prefix, "substring(...)");
        return prefix;
    }
}

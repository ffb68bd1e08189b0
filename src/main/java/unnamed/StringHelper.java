package unnamed;

public final class StringHelper {

    public static String concat(String a, String b) {
        return a + b;
    }

    public static String appendAll(StringBuilder sb, String... parts) {
        for (String part : parts) sb.append(part);
        return sb.toString();
    }
}

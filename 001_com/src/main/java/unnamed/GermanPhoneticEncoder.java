/*
 * Turns a word into a digit code by phonetic rules, so words that sound alike give equal codes,
 * under Commons Codec's StringEncoder contract. normalize upper-cases the text in the German
 * locale and maps characters above 'Z' through REPLACEMENTS. phoneticCode then reads the result
 * from front to back through a ReverseBuffer, picks a code from each letter and its neighbours,
 * and appends the codes to a ForwardBuffer. Both buffers share the CharBuffer base, which tracks a
 * fill size over a fixed array.
 */
package unnamed;

import org.apache.commons.codec.EncoderException;
import org.apache.commons.codec.StringEncoder;

import java.util.Locale;

/**
 * Codifica una cadena generando un código fonético utilizando el algoritmo Kölner Phonetik.
 */
public class GermanPhoneticEncoder implements StringEncoder {

    /**
     * Each row pairs a character with its replacement: normalize compares against row[0] and
     * writes row[1].
     */
    public static final char[][] REPLACEMENTS = {};


    /**
     * Codifica una cadena utilizando el algoritmo Kölner Phonetik.
     *
     * @param text the string to encode
     * @return the encoded string
     */
    public String phoneticCode(String text) {
        if (text == null) {
            return null;
        }

        String input = normalize(text);
        // The output is sized at twice the input length because an 'X' pushes back an extra 'S',
        // so one letter can yield two codes.
        ForwardBuffer out = new ForwardBuffer(2 * input.length());
        ReverseBuffer in = new ReverseBuffer(input.toCharArray());

        // lastCode starts at '/' to mean "nothing coded yet", which the leading non-letter skip
        // and the first-letter rule for C both test. '-' stands for "no letter".
        char lastCode = '/', lastChar = '-', code, chr, next = '-';
        // count is read again from the buffer on every pass, because a pushed 'S' makes the buffer
        // longer.
        for (int count = in.getSize(); count > 0; count = in.getSize()) {
            chr = in.pop();
            count = in.getSize();
            // At the last letter there is no next letter, so '-' is used, and it matches no letter
            // rule.
            next = count > 0 ? in.peek() : '-';

            if (containsChar(new char[] { }, chr)) {
                code = '0';
            } else if (chr != 'H' && chr >= 'A' && chr <= 'Z') {
                // By operator precedence this means B, or P not followed by H; a P before H falls
                // through to the later rules.
                if (chr == 'B' || chr == 'P' && next != 'H') {
                    code = '1';
                } else if ((chr == 'D' || chr == 'T') && !containsChar(new char[] { }, next)) {
                    code = '2';
                } else if (containsChar(new char[] { }, chr)) {
                    code = '3';
                } else if (containsChar(new char[] { }, chr)) {
                    code = '4';
                } else if (chr == 'X' && !containsChar(new char[] { }, lastChar)) {
                    code = '4';
                    // The pushed 'S' is popped on the next pass and coded as '8', so an 'X' that
                    // reaches this branch yields "48".
                    in.push('S');
                    ++count;
                } else if (chr == 'S' || chr == 'Z') {
                    code = '8';
                } else if (chr == 'C') {
                    // For a C at the start, the code depends only on the next letter; elsewhere it
                    // also depends on the letter before it.
                    if (lastCode == '/') {
                        if (containsChar(new char[] { }, next)) {
                            code = '4';
                        } else {
                            code = '8';
                        }
                    } else if (!containsChar(new char[] { }, lastChar) && containsChar(
                        new char[] { }, next)) {
                        code = '4';
                    } else {
                        code = '8';
                    }
                } else if (containsChar(new char[] { }, chr)) {
                    code = '8';
                } else if (chr == 'R') {
                    code = '7';
                } else if (chr == 'L') {
                    code = '5';
                } else if (chr == 'M' || chr == 'N') {
                    code = '6';
                } else {
                    code = chr;
                }
            } else {
                // Los caracteres iniciales que no son letras se omiten
                if (lastCode == '/') {
                    continue;
                }
                // After the first code, a non-letter becomes '-'. An 'H', which the letter branch
                // excludes, lands here too. '-' is never written but replaces lastCode, so a
                // repeat of the previous digit after it is written again.
                code = '-';
            }

            // A digit is written only if it differs from the last code, and '0' only as the very
            // first code: "BB" gives "1". Codes outside '0'..'8', such as a letter kept as itself,
            // are always written.
            if (code != '-' && (lastCode != code && (code != '0' || lastCode == '/') || code < '0' || code > '8')) {
                out.append(code);
            }
            lastChar = chr;
            lastCode = code;
        }

        return out.toString();
    }

    /**
     * Only characters above 'Z' after upper-casing are looked up, and the first matching row wins.
     */
    public final String normalize(String text) {
        char[] string = text.toUpperCase(Locale.GERMAN).toCharArray();
        for (int i = 0; i < string.length; i++) {
            if (string[i] > 'Z') {
                for (char[] replacement : REPLACEMENTS) {
                    if (string[i] == replacement[0]) {
                        string[i] = replacement[1];
                        break;
                    }
                }
            }
        }
        return new String(string);
    }

    @Override
    public Object encode(Object object) throws EncoderException {
        if (!(object instanceof String)) {
            throw new EncoderException("This method's parameter was expected to be of the type " + String.class.getName()
                    + ". But actually it was of the type " + object.getClass().getName() + ".");
        }
        // The cast selects the String overload, so this call does not recurse into itself.
        return encode((String)object);
    }

    public static boolean containsChar(char[] array, char target) {
        for (char element : array) {
            if (element == target) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String encode(String text) {
        return phoneticCode(text);
    }

    /**
     * phoneticCode returns null for null input, so a null text1 makes the equals call throw
     * NullPointerException.
     */
    public boolean isPhoneticMatch(String text1, String text2) {
        return phoneticCode(text1).equals(phoneticCode(text2));
    }

    public abstract class CharBuffer {

        /**
         * size counts the characters held; in a ReverseBuffer the live characters are the last
         * size slots of data.
         */
        public int size = 0;
        public final char[] data;

        public CharBuffer(char[] input) {
            this.data = input;
            this.size = input.length;
        }

        public CharBuffer(int size) {
            this.data = new char[size];
            this.size = 0;
        }

        public abstract char[] slice(int i, int n);

        public int getSize() {
            return this.size;
        }

        @Override
        public String toString() {
            return new String(this.slice(0, this.size));
        }
    }

    public class ForwardBuffer extends CharBuffer {

        public ForwardBuffer(int size) {
            super(size);
        }

        @Override
        public char[] slice(int start, int len) {
            char[] output = new char[len];
            System.arraycopy(this.data, start, output, 0, len);
            return output;
        }

        public void append(char ch) {
            // append does no bounds check; only the capacity chosen in phoneticCode keeps it
            // inside the array.
            this.data[this.size++] = ch;
        }
    }

    public class ReverseBuffer extends CharBuffer {

        public ReverseBuffer(char[] input) {
            super(input);
        }

        @Override
        public char[] slice(int start, int len) {
            char[] output = new char[len];
            // The live part starts at data.length - size, so slice(0, size) returns the unread
            // rest in reading order.
            System.arraycopy(data, data.length - size + start, output, 0, len);
            return output;
        }

        /**
         * push moves the head one slot left and writes there. A slot must have been freed by an
         * earlier pop, or the index falls below zero.
         */
        public void push(char ch) {
            ++this.size;
            this.data[this.headIndex()] = ch;
        }

        public char pop() {
            char ch = this.peek();
            --this.size;
            return ch;
        }

        public char peek() {
            return this.data[this.headIndex()];
        }

        public int headIndex() {
            return this.data.length - this.size;
        }
    }
}

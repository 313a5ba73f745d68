/*
 * Accepts a TLS hostname only when it is non-empty, ends with one of two decoded suffixes, passes
 * the platform's default hostname verification, and the session's peer host ends with one of two
 * further decoded suffixes. Failing any step returns false at once. The suffixes come from a
 * private decoder that uses the same hex-and-chained-XOR scheme as CoreUtils with different
 * constants.
 */
package cn.zenbedex.android.security;

import android.text.TextUtils;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class TrustedHostVerifier implements HostnameVerifier {
    public TrustedHostVerifier() {}

    @Override
    public boolean verify(String hostname, SSLSession session) {

        if (TextUtils.isEmpty(hostname)) {
            return false;
        }

        if (!hostname.endsWith(decode("0d31706a62687a702b2b607a", 2)) && !hostname.endsWith(decode("0d69373f3b366c662d37", 79))) {
            return false;
        } else {
            // The suffix check alone does not tie the name to the certificate; the platform
            // verifier adds that before the peer host is checked.
            if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)) {
                return false;
            }
            String peerHost = session.getPeerHost();
            return peerHost.endsWith(decode("0d7d3c262e24363c67672c36", 78)) || peerHost.endsWith(decode("0d38666e6a673d377c66", 30));
        }
    }

    // Decodes a hex-encoded, XOR-chained string
    private static String decode(String str, int i) {
        try {
            byte[] bArr = new byte[(str.length() / 2)];
            char[] charArray = str.toCharArray();
            for (int i2 = 0; i2 < bArr.length; i2++) {
                bArr[i2] = (byte) (("0123456789abcdef".indexOf(charArray[(i2 << 1)]) << 4) | "0123456789abcdef".indexOf(charArray[(i2 << 1) + 1]));
            }
            // The constant used on the later bytes depends on the second argument, so each call
            // site's number changes the output.
            byte b = (byte) (i ^ 105);
            bArr[0] = (byte) (bArr[0] ^ 35);
            byte b2 = bArr[0];
            for (int i3 = 1; i3 < bArr.length; i3++) {
                bArr[i3] = (byte) (bArr[i3] ^ b2);
                bArr[i3] = (byte) (bArr[i3] ^ b);
                b2 = bArr[i3];
            }
            return new String(bArr, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}

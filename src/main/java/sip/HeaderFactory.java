/*
 * Declares how SIP headers are built from text: from a generic name and value pair, and as
 * authorization and proxy authentication kinds. Only createHeader declares ParseException.
 */
package sip;

import android.javax.sip.header.AuthorizationHeader;
import android.javax.sip.header.Header;
import android.javax.sip.header.ProxyAuthorizationHeader;

import java.text.ParseException;

public interface HeaderFactory {
    AuthorizationHeader createAuthorizationHeader(String value);

    Header createHeader(String name, String value) throws ParseException;

    ExtendedProxyAuthenticateHeader createProxyAuthenticateHeader(String value);

    ProxyAuthorizationHeader createProxyAuthorizationHeader(String value);
}

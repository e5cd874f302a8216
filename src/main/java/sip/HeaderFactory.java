package sip;

import java.text.ParseException;

public interface HeaderFactory {
    AuthorizationHeader createAuthorizationHeader(String value);

    /**
     * Only this creator declares ParseException; the other creators declare no checked exception.
     */
    Header createHeader(String name, String value) throws ParseException;

    ExtendedProxyAuthenticateHeader createProxyAuthenticateHeader(String value);

    ProxyAuthorizationHeader createProxyAuthorizationHeader(String value);
}

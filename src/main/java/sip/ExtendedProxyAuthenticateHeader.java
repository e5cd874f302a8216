/*
 * Adds no members to ProxyAuthenticateHeader; it only gives that header a separate type.
 */
package sip;

import android.javax.sip.header.ProxyAuthenticateHeader;

public interface ExtendedProxyAuthenticateHeader extends ProxyAuthenticateHeader {
}

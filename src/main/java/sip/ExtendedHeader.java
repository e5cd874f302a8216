/*
 * Adds no members to the SIP Header interface it extends.
 */
package sip;

import android.javax.sip.header.Header;

public interface ExtendedHeader extends Header {
}

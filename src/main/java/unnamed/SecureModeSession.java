/*
 * Holds a session's certificates, the session that owns it and its last access time, which the
 * getter returns unchanged.
 */
package unnamed;

import java.security.cert.Certificate;

/**
 * A secure session and the peer certificates its owner holds
 * (WorldEntityDefinition.getCertificates).
 */
public class SecureModeSession {
	SecureModeSession owner;
	Certificate[] certificates;
	long lastAccessedTime;

	long getLastAccessedTime() {
		return this.lastAccessedTime;
	}
}

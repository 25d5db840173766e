package com.prinotix.webcomponents.webserver;

import java.security.InvalidParameterException;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public interface X509CertificateProvider {
	boolean match(String hostname);

	/**
	 * Either return the explicitly requested key type, or select a key. A preselected keyId should take preference over
	 * the main keyType if a keyId is already selected. When returning null, the sniProvider will be skipped.
	 *
	 * @param hostname Hostname we're retrieving the keyId for.
	 * @param mainKeyType KeyType as reported by the SSLHandler
	 *
	 * @return A valid keyId that we should continue trying to choose, or null if we want to go to the next
	 * sniProvider.
	 */
	@Nullable
	String getKeyId(String hostname, KeyType mainKeyType);

	@Nullable
	X509Certificate[] getCertificateChain(String keyId);

	@Nullable
	PrivateKey getPrivateKey(String keyId);

	enum KeyType {
		RSA("RSA"),
		EC("EC");

		private final String javaName;

		KeyType(String javaName) {
			this.javaName = javaName;
		}

		/**
		 * fromJavaName matches against this value, so changing it also changes which names parse.
		 */
		@Override
		public String toString() {
			return javaName;
		}

		@Nullable
		public static KeyType fromJavaName(@Nullable String javaName) throws InvalidParameterException {
			if (javaName == null) {
				return null;
			} else {
				for (KeyType keyType : KeyType.values()) {
					if (keyType.toString().equals(javaName)) {
						return keyType;
					}
				}
				throw new InvalidParameterException();
			}
		}
	}
}

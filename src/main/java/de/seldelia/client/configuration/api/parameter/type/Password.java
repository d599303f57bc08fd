/*
 * Value type of password parameters. It holds the plain password text; ConfigurationUtils turns it
 * into its storeable and visual form and back. Equality and hashing use only the text, so a
 * password that did not change is not seen as changed.
 */
package de.seldelia.client.configuration.api.parameter.type;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class Password {

	private String	password;

	public Password(String password) {
		super();
		this.password = password;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (obj instanceof Password) {
			final Password other = (Password) obj;
			final EqualsBuilder eb = new EqualsBuilder();
			eb.append(this.password, other.password);
			return eb.isEquals();
		}
		return false;
	}

	public String getPassword() {
		return password;
	}

	@Override
	public int hashCode() {
		final HashCodeBuilder hcb = new HashCodeBuilder();
		hcb.append(this.password);
		return hcb.toHashCode();
	}
}

/*
 * Represents one state within a state model, identified by a state model id and a state id, with
 * an optional display label. getStates builds every pair from a StatusModels source, labels each
 * as "model name - status name" and keeps a copy in a static cache. stateModelOf parses text of
 * the form "modelId.stateId" and returns the cached labelled instance when the ids match, or an
 * unlabelled new one otherwise. Equality and hashing use only the two ids, so labelled and
 * unlabelled instances of the same pair compare equal.
 */
package de.seldelia.client.configuration.api.parameter.type;

import de.seldelia.client.configuration.ui.util.StatusModels;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class StateModel {

	/**
	 * Cache shared by all callers and read by stateModelOf. It is replaced on each getStates call
	 * and stays null until the first one; both static methods synchronize on the class, so a parse
	 * never sees a half-built cache.
	 */
	private static StateModel[]	stateModels	= null;
	private int		stateModelId;
	private int		stateId;
	private String	name;

	public StateModel(int stateModelId, int stateId) {
		this(stateModelId, stateId, null);
	}

	public StateModel(int stateModelId, int stateId, String name) {
		super();
		this.stateModelId = stateModelId;
		this.stateId = stateId;
		this.name = name;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (obj instanceof StateModel) {
			final StateModel other = (StateModel) obj;
			final EqualsBuilder eb = new EqualsBuilder();
			eb.append(this.stateModelId, other.stateModelId);
			eb.append(this.stateId, other.stateId);
			return eb.isEquals();
		}
		return false;
	}

	public String getName() {
		return name;
	}

	public int getStateId() {
		return stateId;
	}

	public int getStateModelId() {
		return stateModelId;
	}

	@Override
	public int hashCode() {
		final HashCodeBuilder hcb = new HashCodeBuilder();
		hcb.append(this.stateModelId);
		hcb.append(this.stateId);
		return hcb.toHashCode();
	}

	/**
	 * Creates a stateModel object by format StateModelId.StateId
	 */
	public synchronized static StateModel stateModelOf(String value) {
		// Text without a dot, such as "7", yields null.
		if (value != null && value.contains(".")) {
			// StringUtils.split drops empty tokens, so "3..7" gives two parts and is accepted,
			// while "3.7.1" gives three and yields null.
			final String[] values = StringUtils.split(value, ".");
			if (values.length == 2) {
				int stateModelId;
				int stateId;
				try {
					stateModelId = Integer.parseInt(values[0]);
					stateId = Integer.parseInt(values[1]);
				} catch (final Exception ex) {
					return null;
				}
				// prefer a cached instance, which carries the display name
				if (stateModels != null) {
					for (final StateModel sm : stateModels) {
						if (stateModelId == sm.getStateModelId()) {
							if (stateId == sm.getStateId()) {
								return sm;
							}
						}
					}
				}

				// The unlabelled instance prints as "3.7", which parses back to the same pair.
				return new StateModel(stateModelId, stateId);
			}
		}
		return null;
	}

	/**
	 * Returns all available values for this parameter
	 */
	public synchronized static StateModel[] getStates(StatusModels statusModels) {
		// The cache is dropped first; with null input it stays null, so later parses return
		// unlabelled instances.
		stateModels = null;
		if (statusModels == null) {
			return new StateModel[0];
		}
		final List<Integer> statusModelIds = statusModels.getStatusModelIdsSorted();
		final List<StateModel> sm = new ArrayList<StateModel>();
		for (int i = 0; i < statusModelIds.size(); i++) {
			final int smId = statusModelIds.get(i);
			final String statusModelName = statusModels.getStatusModelName(smId);
			final List<Integer> statusIds = statusModels.getStatusIdsSorted(smId);
			for (int j = 0; j < statusIds.size(); j++) {
				final int sId = statusIds.get(j);
				// For model name "M" and status name "S" the label is "M - S".
				sm.add(new StateModel(smId, sId, statusModelName + " - " + statusModels.getStatusName(smId, sId)));
			}
		}
		final StateModel[] ret = sm.toArray(new StateModel[sm.size()]);
		// A shallow copy is cached, so rearranging the returned array does not alter the cache.
		stateModels = (StateModel[]) ArrayUtils.clone(ret);
		return ret;
	}

	@Override
	public String toString() {
		if (name != null) {
			return name;
		}
		return stateModelId + "." + stateId;
	}

}

/*
 * Abstract serializable shape for a service call, where each subclass supplies an action name and
 * a request payload of type TI.
 */
package com.taldavel.nl.whereabouts.android.service.entity;

import java.io.Serializable;

public abstract class ServiceIntentBase<TI> implements Serializable {

    private static final long serialVersionUID = -9090367317387605824L;

    public abstract String getActionName();

    public abstract TI getRequest();

}

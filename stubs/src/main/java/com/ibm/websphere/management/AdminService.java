package com.ibm.websphere.management;

import java.util.Set;

import javax.management.ObjectName;
import javax.management.QueryExp;
import javax.management.ReflectionException;

/**
 * Stand-in for the application server's admin service, written for this project from its caller
 * ({@code base.DocWASVariables}): node and process name, a query for the admin-operations bean, and
 * an operation call on it. {@link AdminServiceFactory} gives the one implementation.
 */
public interface AdminService {

    String getNodeName();

    String getProcessName();

    Set queryNames(ObjectName name, QueryExp query);

    Object invoke(ObjectName name, String operation, Object[] params, String[] signature)
            throws ReflectionException;
}

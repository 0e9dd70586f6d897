package com.ibm.websphere.management;

import java.lang.management.ManagementFactory;
import java.net.InetAddress;
import java.util.Collections;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.QueryExp;
import javax.management.ReflectionException;

/**
 * Stand-in for the application server's admin service factory, written for this project from its
 * caller (plain: no server product behind it). The admin service answers from this JVM: node name =
 * this machine's host name, process name = the JVM's runtime name; a query names one admin-operations
 * bean, whose operation {@code expandVariable(String)} replaces each {@code ${NAME}} by the system
 * property NAME, else the environment variable NAME; unknown names stay as they are.
 */
public final class AdminServiceFactory {

    private static final Pattern VARIABLE = Pattern.compile("\\$\\{([^}]+)\\}");

    private AdminServiceFactory() {
    }

    public static AdminService getAdminService() {
        return new AdminService() {

            public String getNodeName() {
                try {
                    return InetAddress.getLocalHost().getHostName();
                } catch (Exception e) {
                    return "localhost";
                }
            }

            public String getProcessName() {
                return ManagementFactory.getRuntimeMXBean().getName();
            }

            public Set queryNames(ObjectName name, QueryExp query) {
                try {
                    // Any pattern gives this one name, whereas a server returns only the
                    // registered beans that match it.
                    return Collections.singleton(new ObjectName("standin", name.getKeyPropertyList()));
                } catch (MalformedObjectNameException e) {
                    return Collections.emptySet();
                }
            }

            public Object invoke(ObjectName name, String operation, Object[] params, String[] signature)
                    throws ReflectionException {
                if (!"expandVariable".equals(operation)) {
                    throw new ReflectionException(new NoSuchMethodException(operation));
                }
                Matcher m = VARIABLE.matcher((String) params[0]);
                StringBuffer sb = new StringBuffer();
                while (m.find()) {
                    String value = System.getProperty(m.group(1));
                    if (value == null) {
                        value = System.getenv(m.group(1));
                    }
                    m.appendReplacement(sb, Matcher.quoteReplacement(value != null ? value : m.group()));
                }
                m.appendTail(sb);
                return sb.toString();
            }
        };
    }
}

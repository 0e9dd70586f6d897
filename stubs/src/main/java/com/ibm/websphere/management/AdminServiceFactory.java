package com.ibm.websphere.management;

import java.lang.management.ManagementFactory;
import java.net.InetAddress;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.DynamicMBean;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.MBeanOperationInfo;
import javax.management.MBeanParameterInfo;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.QueryExp;
import javax.management.ReflectionException;

/**
 * Stand-in for the application server's admin service factory, written for this project from its
 * caller (plain: no server product behind it). The admin service answers from this JVM:
 * <ul>
 * <li>node name = this machine's host name, process name = the JVM's runtime name;</li>
 * <li>an admin-operations bean {@code standin:type=AdminOperations,node=&lt;node&gt;,process=&lt;process&gt;}
 * is registered in the platform MBean server; queries and operation calls go to that server;</li>
 * <li>its operation {@code expandVariable(String)} replaces each {@code ${NAME}} by the system
 * property NAME, else the environment variable NAME; unknown names stay as they are.</li>
 * </ul>
 */
public final class AdminServiceFactory {

    private static AdminService sService;

    private AdminServiceFactory() {
    }

    public static synchronized AdminService getAdminService() {
        if (sService == null) {
            sService = new LocalAdminService();
        }
        return sService;
    }

    /** The admin service over the platform MBean server. */
    private static final class LocalAdminService implements AdminService {

        private final MBeanServer mServer = ManagementFactory.getPlatformMBeanServer();
        private final String mNode;
        private final String mProcess;

        LocalAdminService() {
            String node;
            try {
                node = InetAddress.getLocalHost().getHostName();
            } catch (Exception e) {
                node = "localhost";
            }
            mNode = node;
            mProcess = ManagementFactory.getRuntimeMXBean().getName();
            try {
                java.util.Hashtable<String, String> keys = new java.util.Hashtable<String, String>();
                keys.put("type", "AdminOperations");
                keys.put("node", mNode);
                keys.put("process", mProcess);
                ObjectName name = new ObjectName("standin", keys);
                if (!mServer.isRegistered(name)) {
                    mServer.registerMBean(new AdminOperations(), name);
                }
            } catch (Exception e) {
                // without the bean, queries find nothing and the caller resolves no variable
            }
        }

        public String getNodeName() {
            return mNode;
        }

        public String getProcessName() {
            return mProcess;
        }

        public Set queryNames(ObjectName name, QueryExp query) {
            return mServer.queryNames(name, query);
        }

        public Object invoke(ObjectName name, String operation, Object[] params, String[] signature)
                throws InstanceNotFoundException, MBeanException, ReflectionException {
            return mServer.invoke(name, operation, params, signature);
        }
    }

    /** The admin-operations bean with its one operation, expandVariable. */
    private static final class AdminOperations implements DynamicMBean {

        private static final Pattern VARIABLE = Pattern.compile("\\$\\{([^}]+)\\}");

        public Object invoke(String operation, Object[] params, String[] signature)
                throws MBeanException, ReflectionException {
            if (!"expandVariable".equals(operation) || params == null || params.length != 1
                    || !(params[0] instanceof String)) {
                throw new ReflectionException(new NoSuchMethodException(operation));
            }
            return expand((String) params[0]);
        }

        static String expand(String text) {
            Matcher m = VARIABLE.matcher(text);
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

        public Object getAttribute(String attribute) throws AttributeNotFoundException {
            throw new AttributeNotFoundException(attribute);
        }

        public void setAttribute(Attribute attribute) throws AttributeNotFoundException {
            throw new AttributeNotFoundException(attribute.getName());
        }

        public AttributeList getAttributes(String[] attributes) {
            return new AttributeList();
        }

        public AttributeList setAttributes(AttributeList attributes) {
            return new AttributeList();
        }

        public MBeanInfo getMBeanInfo() {
            MBeanOperationInfo op = new MBeanOperationInfo("expandVariable", "expands ${NAME} variables",
                    new MBeanParameterInfo[] {new MBeanParameterInfo("text", "java.lang.String", "text")},
                    "java.lang.String", MBeanOperationInfo.INFO);
            return new MBeanInfo(AdminOperations.class.getName(), "admin operations of this JVM", null, null,
                    new MBeanOperationInfo[] {op}, null);
        }
    }
}

/*
 * Runs one IMS request/reply through a CCI connection factory built from the IMS Connect resource
 * adapter's managed connection factory. The constructor binds that factory to a host, port and
 * data store. runASFSendReceive fills in default connection and interaction specs when none were
 * set, then calls invoke. invoke opens, uses and closes a connection unless one was saved through
 * setConnection. The input and output buffers are passed to execute as the CCI records.
 */
package com.ibm.doc.proxyj2c;

import com.ibm.connector2.ims.ico.IMSConnectionSpec;
import com.ibm.connector2.ims.ico.IMSInteractionSpec;
import com.ibm.connector2.ims.ico.IMSManagedConnectionFactory;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.resource.ResourceException;
import javax.resource.cci.Connection;
import javax.resource.cci.ConnectionFactory;
import javax.resource.cci.ConnectionSpec;
import javax.resource.cci.Interaction;
import javax.resource.cci.InteractionSpec;
import javax.resource.cci.Record;
import javax.resource.cci.ResourceAdapterMetaData;

/**
 * Runs IMS request/reply interactions through the IMS Connect resource adapter.
 */

public class DocMSOImpl implements DocMSO
{

	/**
	 * Spec used by the latest invoke; once set, getInteractionSpec returns it in preference to the
	 * configured spec.
	 */
	private InteractionSpec invokedInteractionSpec;
	private InteractionSpec interactionSpec;
	private ConnectionSpec connectionSpec;
	private Connection connection;
	private ConnectionFactory connectionFactory;

	public ConnectionFactory getConnectionFactory()
	{
		return connectionFactory;
	}

	public void setConnectionFactory( ConnectionFactory factory)
	{
		connectionFactory = factory;
		// Reset any saved connection
		connection = null;
	}

	public Connection getConnection()
	{
		return connection;
	}

	public void setConnection( Connection connection)
	{
		this.connection = connection;
	}

	public ConnectionSpec getConnectionSpec()
	{
		return connectionSpec;
	}

	public void setConnectionSpec( ConnectionSpec spec )
	{
		connectionSpec = spec;
	}

	public InteractionSpec getInteractionSpec()
	{
		return invokedInteractionSpec != null ? invokedInteractionSpec : interactionSpec;
	}

	public void setInteractionSpec( InteractionSpec spec )
	{
		interactionSpec = spec;
	}

	protected void invoke( ConnectionSpec connSpec, InteractionSpec spec, Record in, Record out) throws ResourceException
	{
		Connection conn = getConnection();
		ConnectionFactory factory = getConnectionFactory();
		// Only a connection opened here is closed here; a connection saved through setConnection
		// stays open across calls. With neither a saved connection nor a factory, nothing runs and
		// the output record stays as passed in.
		boolean mustClose = conn == null;

		if (mustClose && factory != null)
		{
			if (connSpec != null)
				conn = factory.getConnection( connSpec);
			else
				conn = factory.getConnection();
		}

		if (conn != null)
		{
			Interaction interaction = conn.createInteraction();

			try
			{
				// Assumed supported when the adapter provides no metadata
				boolean supportsExecuteWithInputAndOutputRecord = true;

				// An adapter that provides no metadata is treated as supporting execute with an
				// output record; otherwise the two-argument form runs, which returns a record
				// instead of filling out.
				if (factory != null)
				{
					ResourceAdapterMetaData metaData = factory.getMetaData();
					if (metaData != null)
						supportsExecuteWithInputAndOutputRecord = metaData.supportsExecuteWithInputAndOutputRecord();
				}

        		if (supportsExecuteWithInputAndOutputRecord)
					interaction.execute( spec, in, out);
				else
					interaction.execute( spec, in);
			}
			finally
			{
				interaction.close();
				if (mustClose)
				{
					conn.close();
				}
				// Set in the finally block, so it is recorded even when execute throws.
				invokedInteractionSpec = spec;
			}
		}
	}

	protected void setBinding(String hostName, int imsPortNumber, String imsDataStoreName) throws ResourceException {
		Integer portNumber = new Integer(imsPortNumber);
		IMSManagedConnectionFactory mcf = null;

		mcf = new IMSManagedConnectionFactory();
		mcf.setPortNumber(portNumber);
		mcf.setDataStoreName(imsDataStoreName);
		mcf.setHostName(hostName);

		// Builds the connection factory directly from the managed factory configured here, with no
		// JNDI lookup.
		ConnectionFactory cf = (ConnectionFactory) mcf.createConnectionFactory();
		setConnectionFactory(cf);
	}	

	protected void setDocBinding(String hostName, int imsPortNumber, String imsDataStoreName) throws ResourceException {
		Integer portNumber = new Integer(imsPortNumber);
		IMSManagedConnectionFactory mcf = null;
		ConnectionFactory cf = null;
		InitialContext ctx = null;

		try
		{
			ctx = new InitialContext();
			// Looks the managed factory up under a JNDI name, then overrides its host, port and
			// data store; a failed lookup leaves the current factory unchanged.
			mcf = (IMSManagedConnectionFactory) ctx.lookup("DocIMSCF");
			mcf.setPortNumber(portNumber);
			mcf.setDataStoreName(imsDataStoreName);
			mcf.setHostName(hostName);

			cf = (ConnectionFactory) mcf.createConnectionFactory();
			setConnectionFactory(cf);
		}
		catch (NamingException e)
		{
			// lookup failures are ignored
		}
	}

	public DocMSOImpl( String hostName, int imsPortNumber, String imsDataStoreName) throws ResourceException
	{
		setBinding(hostName, imsPortNumber, imsDataStoreName);
	}	

	public DocASFOutBuffer runASFSendReceive( DocASFInBuffer in, String userName, String password, int timeOut, String lTermName) throws ResourceException
	{
		ConnectionSpec spec = getConnectionSpec();

		// With no configured connection spec, a new one carries the caller's user and password; a
		// configured spec is used as is and these credentials are ignored.
		if ( spec == null )
		{
			spec = new IMSConnectionSpec();
			((IMSConnectionSpec) spec).setUserName(userName);
			((IMSConnectionSpec) spec).setPassword(password);
		}

		InteractionSpec interactionSpec = this.interactionSpec;
		// The default spec uses request type 1 and the timeout in seconds; a configured
		// interaction spec keeps its own timeout.
		if ( interactionSpec == null )
		{
			interactionSpec = new IMSInteractionSpec();
			((IMSInteractionSpec)interactionSpec).setImsRequestType(1);
			((IMSInteractionSpec)interactionSpec).setExecutionTimeout(timeOut);
		}

		// LTERM names over 8 characters keep their first 8; the name is set on whichever
		// interaction spec is in use, so that spec must be an IMSInteractionSpec.
		if ( lTermName != null )
		{
			int length = lTermName.length();
			length = Math.min(8, length);
			((IMSInteractionSpec) interactionSpec).setLtermName(lTermName.substring(0,length));
		}
		DocASFOutBuffer out = new DocASFOutBuffer();
		invoke(spec, interactionSpec, in, out );
		return out;
	}

	protected void initializeBinding() throws ResourceException
	{
		IMSManagedConnectionFactory mcf = new IMSManagedConnectionFactory();
		mcf.setHostName("hostname");
		mcf.setPortNumber(Integer.valueOf("portnumber"));
		mcf.setDataStoreName("datastorename");

		ConnectionFactory cf = (ConnectionFactory) mcf.createConnectionFactory();
		setConnectionFactory(cf);
	}
}

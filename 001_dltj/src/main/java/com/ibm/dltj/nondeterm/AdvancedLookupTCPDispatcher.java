package com.ibm.dltj.nondeterm;

import com.ibm.dltj.DLT;
import com.ibm.dltj.DLTException;
import com.ibm.dltj.Dictionary;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;

/**
 * This class is the advanced lookup dispatcher. It supports TCP connections
 * only. This class opens a TCP port, waits for connections, passes incoming
 * connections on to a worker that coordinates input and output on the
 * connection.
 * 
 * Workers are kept in a pool. All workers share one instance of the lookup
 * driver. For each accepted connection the dispatcher takes a worker from the
 * pool and passes the connection to it; the worker handles the connection
 * until it's closed.
 */
public class AdvancedLookupTCPDispatcher extends Thread
{

  static String getCopyright()
  {
    return "\n\n(C) Copyright Example Corp. 2003, 2005.\n\n";
  }

  /**
   * a local socket we listen to
   */
  private ServerSocket localServerSocket = null;
  /**
   * a local port this server listens at
   */
  int iPort = -1;
  /**
   * how long do we wait for input
   */
  public int soTimeout = 0;

  /**
   * pool of workers
   */
  private Pool pool = null;

  /**
   * a single lookup driver for all workers
   */
  private AdvancedLookupDriver driver = null;

  /**
   * match mode for keys without wildcards
   */
  public int lookupMode = AdvancedLookupDriver.MATCH_QUERY;

  public AdvancedLookupDriver getDriver()
  {
    return driver;
  }

  /*
   * Server status flags.
   */
  private boolean shuttingDown = false;
  private boolean down = true;

  // ----------------- Constructors etc.... ---------------------

  /**
   * Creates this server.
   * 
   * @param masters
   *            dictionaries to look up in
   * @param rules
   *            rule dictionary, may be null
   * @param port
   *            port to listen at
   * @param poolSize
   *            number of workers in the pool
   */
  public AdvancedLookupTCPDispatcher(Dictionary [] masters, Dictionary rules, int port,
      int poolSize)
  {
    init(masters, rules, port, poolSize);
  }

  /**
   * Parses creation parameter and initializes this server.
   */
  private void init(Dictionary [] masters, Dictionary rules, int port, int poolSize)
  {
    driver = new AdvancedLookupDriver(masters);
    if(rules != null) driver.setRules(rules);
    iPort = port;

    pool = new Pool();
    pool.init((workerClass == null) ? (workerClass = classForName("com.ibm.dltj.nondeterm.AdvancedLookupTCPDispatcher$Worker")) : workerClass, poolSize);
  }

  //
  // --------- Server core implementation ---------------------
  //

  /**
   * Server's main loop: loop and accept connections.
   */
  public void run()
  {
    down = false;
    shuttingDown = false;

    try {
      // Binds to loopback only, so only local clients can connect. The backlog is 50 pending
      // connections.
      localServerSocket = new ServerSocket(iPort, 50, InetAddress
          .getByName("127.0.0.1"));
    }
    catch (UnknownHostException e) {
      e.printStackTrace();
    }
    catch (IOException e) {
      e.printStackTrace();
    }

    /*
     * The server main loop: accept connections and pass them to workers
     */
    while (!shuttingDown) {
      try {
        // If the socket could not be created this throws NullPointerException, which the generic
        // catch turns into a loop exit.
        Socket sock = localServerSocket.accept();
        sock.setSoTimeout(soTimeout);

        handleConnection(sock);
      }
      catch (InterruptedIOException e) {
        /*
         * A timeout has occurred on socket accept. Loop anyway.
         */
      }
      catch (IOException e) {
        // An accept failure, including one caused by shutdown closing the socket, is ignored; the
        // loop then checks shuttingDown.
        ;
      }
      catch (Exception tt) {
        break;
      }

    }

    // The socket may already be closed; shutdown returns early if shuttingDown is already set.
    if (localServerSocket != null) shutdown();

    down = true;
    shuttingDown = false;
  }

  private void handleConnection(Socket sock)
  {
    // The worker is taken from the pool; its init must run before it is woken or started.
    Worker worker = (Worker) pool.evoke();
    worker.init(sock, driver, lookupMode);

    // A worker that ran before is waiting inside run() and is woken with notify. A new worker is
    // started instead.
    if (worker.isAlive()) {
      synchronized (worker) {
        worker.notify();
      }
    }
    else
      worker.start();
  }

  /**
   * Shuts down this dispatcher.
   */
  public synchronized void shutdown()
  {
    if (shuttingDown == true) return;

    shuttingDown = true;

    /*
     * If there is a listening local socket then close the socket.
     */
    if (localServerSocket != null) {
      try {
        localServerSocket.close();
      }
      catch (IOException ioe) {
        ;
      }
      // Gives the accept thread a chance to see the closed socket and leave its loop.
      Thread.yield();
    }
  }

  /**
   * Arguments, each also settable as a system property, with its default in brackets: the
   * dictionaries as a path pattern (dltj.dictionaries, i:\\*), the rules dictionary (dltj.rules,
   * i:\\enAmRules.dic) and the port (dltj.port, 8090).
   */
  public static void main(String args[])
  {
    try {
      String dictPattern = args.length > 0 ? args[0] : System.getProperty("dltj.dictionaries", "i:\\*");
      String rulePath = args.length > 1 ? args[1] : System.getProperty("dltj.rules", "i:\\enAmRules.dic");
      int port = Integer.parseInt(args.length > 2 ? args[2] : System.getProperty("dltj.port", "8090"));
      System.out.println(
        "Library version: " +
        DLT.buildVersionString(DLT.getVersion()));

      // init dlt
      DLT.init(
        dictPattern);
      
      File [] masterFiles = Dictionary.find ("en-XX", 15);
      if (masterFiles.length == 0) {
        throw new DLTException ("no language or function found");
      }

      Dictionary [] masters = new Dictionary [masterFiles.length];
      for (int k = 0; k < masterFiles.length; k++) {
        masters[k] = new Dictionary (masterFiles[k]);
        System.out.println("master: " + masterFiles[k].getName());
      }
      
      File ruleFile = new File(rulePath);
      Dictionary rules = new Dictionary(ruleFile);
      System.out.println("rules: " + ruleFile.getName());
      
      AdvancedLookupTCPDispatcher dispatcher = new AdvancedLookupTCPDispatcher(masters, rules, port, 10);

      dispatcher.start();
      System.out.println("waiting connections...");
      dispatcher.join();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /*
   * Worker answers lookup requests read from one connection.
   */
  static class Worker extends Thread implements Poolable
  {
    /*
     * not null, if there is really work to do
     */
    AdvancedLookupDriver driver = null;
    /*
     * not null, if there is really work to do
     */
    Socket socket = null;
    /**
     * match mode for keys without wildcards
     */
    int nonFuzzyMode = AdvancedLookupDriver.MATCH_FUZZY;

    /**
     * Takes this socket until server terminates.
     */
    public void init(Socket socket, AdvancedLookupDriver driver, int nonFuzzyMode)
    {
      this.driver = driver;
      this.socket = socket;
      this.nonFuzzyMode = nonFuzzyMode;
    }

    /**
     * Registration of this worker in its pool.
     **/
    public int id = -1;
    public Pool pool = null;

    /*
     * streams of the current connection
     */
    protected InputStream inS = null;
    protected OutputStream outS = null;

    public void reg4pool(int pId, Pool o)
    {
      this.id = pId;
      this.pool = o;
    }

    /**
     * Processes the current connection, returns this worker to the pool and
     * waits for the next connection.
     */
    public synchronized void run()
    {
      for (;;) {
        process();

        // The worker is returned to the pool before waiting, so the next connection can reuse it.
        pool.reclaim(id);

        /*
         * Wait until there is work again.
         */
        try {
          // There is no loop on a condition here, so a spurious wakeup would run process() with a
          // null socket, fail, and return the worker to the pool again.
          wait();
        }
        catch (InterruptedException ie) {
          ;
        }
      }
    }

    /**
     * Answers lookup requests read line by line from the socket until the
     * connection fails or ends.
     */
    private void process()
    {
      try {
        inS = new DataInputStream(socket.getInputStream());
        BufferedReader localIn = new BufferedReader(
            new InputStreamReader(inS));

        DataOutputStream dataOut = new DataOutputStream(socket.getOutputStream());
        outS = dataOut;

        for (;;) {
          // At end of stream readLine returns null, and the resulting NullPointerException ends
          // the connection.
          String key = localIn.readLine();

          int mode, maxWords;
          // A key containing * or ? always uses fuzzy matching with up to 50 results; other keys
          // use the configured mode with up to 10.
          if (key.indexOf("*") >= 0 || key.indexOf("?") >= 0) {
            mode = AdvancedLookupDriver.MATCH_FUZZY;
            maxWords = 50;
          }
          else {
            mode = nonFuzzyMode;
            maxWords = 10;
          }

          String[] s_out = driver.match(key, mode, maxWords);

          if (s_out != null) {
            // transfer result
            dataOut.writeByte(s_out.length);
            System.out.println(s_out.length);
            for (int i = 0; i < s_out.length; i++)
              dataOut.writeBytes(s_out[i] + "\n");
          }
          else {
            // A count of 0 is sent both for no results and for an unknown mode.
            dataOut.writeByte(0);
          }
        }
      }
      catch (Exception e) {
      }
      finally {
        try {
          // If getInputStream failed, inS is null and outS is left unclosed; the exception is
          // swallowed.
          inS.close();
          outS.close();
        }
        catch (Exception e) {
        }
        finally {
          inS = null;
          outS = null;
          socket = null;
        }
      }

    }

  }

  /**
   * A wrapper around Class.forName() that throws a NoClassDefFound (Error)
   * instead of the checked exception ClassNotFoundException.
   * 
   * @param name class name
   * @return the class
   */
  static Class classForName(String name)
  {
    try {
      return Class.forName(name);
    }
    catch (ClassNotFoundException cnfe) {
      throw new NoClassDefFoundError(cnfe.getMessage());
    }
  }

  static Class workerClass;
}

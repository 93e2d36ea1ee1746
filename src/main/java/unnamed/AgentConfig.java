package unnamed;

/**
 *  Defines the constants used by the Agent for various configurations.
 */
public final class AgentConfig {

    /**
     * The default Log Level for the Agent Logs.
     * 
     * @see #getLogLevel()
     */
    public static final LogLevel defaultLogLevel = LogLevel.ERROR;

    private static boolean debugMode = false;

    private static boolean testMode = false;

    private static int primaryPort = 8700;

    private static int secondaryPort = 8600;

    /**
     * Starts from defaultLogLevel, so getLogLevel and the constant agree.
     */
    private static LogLevel logLevel = defaultLogLevel;

    private static int timeout = 5000;

    private static boolean secureConnection = false;

    private static String host = "127.0.0.1";

    /**
     * Private so the class is never instantiated and serves only as a holder of static values.
     */
    private AgentConfig()
    {
    }

    /**
     * Returns the Log Level for the Agent Logs.
     * 
     * @return the Log Level for the Agent Logs.
     */
    public static LogLevel getLogLevel() {
        return logLevel;
    }

    /**
     * Returns the timeout value.
     */
    public static int getTimeout() {
        return timeout;
    }

    /**
     * Returns the host of the capture agent.
     */
    public static String getHost() {
        return host;
    }

    /**
     * Returns the port of the capture agent.
     */
    public static int getPrimaryPort() {
        return primaryPort;
    }
}

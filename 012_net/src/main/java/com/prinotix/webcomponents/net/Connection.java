/*
 * Immutable description of a network connection: an optional client address and port, a server
 * given as text or as an address, a server port and an encryption flag. The String-server
 * constructor tries to parse the text as an IP address and keeps it only as a name when that
 * fails. The IPAddress-server constructor takes the name from the address's text form. Every with*
 * method builds a new instance rather than changing this one, so a change to one field leaves the
 * original untouched.
 */
package com.prinotix.webcomponents.net;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

@ParametersAreNonnullByDefault
@Immutable
public class Connection {
    /**
     * Null when the connection was built without client details, for example through the
     * three-argument constructor.
     */
    @Nullable private final IPAddress client;
    @Nullable private final Integer clientPort;
    @Nullable private final String serverName;
    private final int serverPort;
    private final boolean encrypted;
    /**
     * Set only when the server text parses as an IPv4 or IPv6 address, or when an IPAddress was
     * passed in; a host name such as "example.com" leaves it null.
     */
    @Nullable private final IPAddress serverIp;

    /**
     * Client address and port stay null, so isEstablished() is false for any instance made here.
     */
    public Connection(@Nullable String server, int serverPort, boolean encrypted) {
        this(
            null,
            null,
            server,
            serverPort,
            encrypted
        );
    }

    public Connection(@Nullable IPAddress client, @Nullable Integer clientPort, @Nullable String server, int serverPort, boolean encrypted) {
        this.client = client;
        this.clientPort = clientPort;
        serverName = server;
        IPAddress ipAddress = null;
        // Any failure to parse the server text is swallowed, leaving serverIp null while
        // serverName still holds the text.
        try {
            if (server != null) {
                ipAddress = IPAddress.getFromString(server);
            }
        } catch (Throwable e) {
        }
        serverIp = ipAddress;
        this.serverPort = serverPort;
        this.encrypted = encrypted;
    }

    public Connection(@Nullable IPAddress client, @Nullable Integer clientPort, @Nullable IPAddress server, int serverPort, boolean encrypted) {
        this.client = client;
        this.clientPort = clientPort;
        if (server != null) {
            // The name becomes the address's canonical text, so an IPv6 "::1" is stored as
            // "0:0:0:0:0:0:0:1".
            serverName = server.toString();
            serverIp = server;
        } else {
            serverName = null;
            serverIp = null;
        }
        this.serverPort = serverPort;
        this.encrypted = encrypted;
    }

    @Nullable
    public IPAddress getClient() {
        return client;
    }

    /**
     * Passes serverName, so this goes through the String constructor and serverIp is recomputed by
     * parsing that name again.
     */
    public Connection withClient(@Nullable IPAddress client) {
        return new Connection(
            client,
            clientPort,
            serverName,
            serverPort,
            encrypted
        );
    }

    @Nullable
    public Integer getClientPort() {
        return clientPort;
    }

    public Connection withClientPort(@Nullable Integer clientPort) {
        return new Connection(
            client,
            clientPort,
            serverName,
            serverPort,
            encrypted
        );
    }

    @Nullable
    public IPAddress getServer() {
        return serverIp;
    }

    /**
     * Goes through the IPAddress constructor, so a null argument clears both the server name and
     * the server IP.
     */
    public Connection withServer(@Nullable IPAddress serverIp) {
        return new Connection(
            client,
            clientPort,
            serverIp,
            serverPort,
            encrypted
        );
    }

    @Nullable
    public String getServerName() {
        return serverName;
    }

    /**
     * The new name is parsed again; a name that is not an address gives a copy whose getServer()
     * returns null.
     */
    public Connection withServer(@Nullable String serverName) {
        return new Connection(
            client,
            clientPort,
            serverName,
            serverPort,
            encrypted
        );
    }

    public int getServerPort() {
        return serverPort;
    }

    public Connection withServerPort(int serverPort) {
        return new Connection(
            client,
            clientPort,
            serverName,
            serverPort,
            encrypted
        );
    }

    @Deprecated
    public boolean isSsl() {
        return isEncrypted();
    }

    public boolean isEncrypted() {
        return encrypted;
    }

    public Connection withEncrypted(boolean encrypted) {
        return new Connection(
            client,
            clientPort,
            serverName,
            serverPort,
            encrypted
        );
    }

    /**
     * A server known only by host name never counts as established, because serverIp stays null
     * for it.
     */
    public boolean isEstablished() {
        return this.client != null && this.clientPort != null && this.serverIp != null;
    }
}

/*
 * Gives two bridge handlers the names the composition root uses: ConsoleBridgeHandler as
 * DefaultBridgeHandler and PageReadyBridgeHandler as StatusBridgeHandler.
 */
package bridge

/** The names the composition root uses for classes that live under their canonical names. */
typealias DefaultBridgeHandler = app.bridge.ConsoleBridgeHandler
typealias StatusBridgeHandler = app.bridge.PageReadyBridgeHandler

/*
 * KgoUrl and KgoWebUrl both name LinkData, so they are one type.
 */
package kgourl

/** The names the composition root uses for classes that live under their canonical names. */
typealias KgoUrl = link.LinkData
typealias KgoUrlFactory = link.LinkDataFactory
typealias KgoWebUrl = link.LinkData

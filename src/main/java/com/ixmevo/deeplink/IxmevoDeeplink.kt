/*
 * Declares an empty marker interface that WebDeeplink implements.
 */
package com.ixmevo.deeplink

interface IxmevoDeeplink

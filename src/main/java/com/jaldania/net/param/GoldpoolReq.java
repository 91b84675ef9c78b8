/*
 * Declares no members; a request carries only the state inherited from CommRequest.
 */
package com.jaldania.net.param;

public class GoldpoolReq extends CommRequest {

}

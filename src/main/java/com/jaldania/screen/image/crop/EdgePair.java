/*
 * Plain holder pairing two crop edges, returned by selectEdges.
 */
package com.jaldania.screen.image.crop;

public class EdgePair {

    public CropEdge first;
    public CropEdge second;

    public EdgePair( CropEdge first, CropEdge second ) {
        this.first = first;
        this.second = second;
    }

}

/*
 * Static loaders that read a UDS from a path, File, URL or stream and build the geometry class
 * matching its data type code. Each family (Ary, Pnd, Ndelm, Mus, Surf, Solid) gives the UDS
 * constructor its own fixed integer and accepts fewer codes than the family before it; Solid takes
 * only 4096. In every family, code 2048 raises an IOException and an unlisted code raises a
 * RuntimeException. loadEdg goes through loadMus and converts surfaces and solids to edges.
 */
package std.geo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import std.io.uds.UDS;
import std.io.uds.UDSNames;

public class Geogroup {
    /**
     * Each overload only wraps its source in a UDS; the type dispatch happens in loadAry(UDS).
     */
    public static Ary loadAry(String file) throws IOException {
        return loadAry(new UDS(file,25181982));
    }
    public static Ary loadAry(File file) throws IOException {
        return loadAry(new UDS(file,25181982));
    }
    public static Ary loadAry(URL url) throws IOException {
        return loadAry(new UDS(url,25181982));
    }
    public static Ary loadAry(InputStream is) throws IOException {
        return loadAry(new UDS(is,25181982));
    }
    /**
     * Broadest set: codes 2, 4, 16, 256, 512, 1024, 4096 and 8388608. Returning each as Ary
     * requires every listed class to be a subtype of Ary.
     */
    public static Ary loadAry(UDS uds) throws IOException {
        switch(uds.common.dataType){
        case 2:
            return new Ary(uds);
        case 4:
            return new Pnd(uds);
        case 16:
            return new Spt(uds);
        case 256:
            return new Edg(uds);
        case 512:
            return new Mt2(uds);
        case 1024:
            return new Mq2(uds);
        case 2048:
            throw new IOException(UDSNames.dataTypeName(uds.common.dataType)+": Unsupported date type!");
        case 4096:
            return new Mh3(uds);
        case 8388608:
            return new Pol(uds);
        }
        throw new RuntimeException("Bad date type!"+UDSNames.dataTypeName(uds.common.dataType));
    }
    public static Pnd loadPnd(String file) throws IOException {
        return loadPnd(new UDS(file,25181980));
    }
    public static Pnd loadPnd(File file) throws IOException {
        return loadPnd(new UDS(file,25181980));
    }
    public static Pnd loadPnd(URL url) throws IOException   {
        return loadPnd(new UDS(url,25181980));
    }
    public static Pnd loadPnd(InputStream is) throws IOException {
        return loadPnd(new UDS(is,25181980));
    }
    /**
     * Same table as loadAry without code 2.
     */
    public static Pnd loadPnd(UDS uds) throws IOException {
        switch(uds.common.dataType){
        case 4:
            return new Pnd(uds);
        case 16:
            return new Spt(uds);
        case 256:
            return new Edg(uds);
        case 512:
            return new Mt2(uds);
        case 1024:
            return new Mq2(uds);
        case 2048:
            throw new IOException(UDSNames.dataTypeName(uds.common.dataType)+": Unsupported date type!");
        case 4096:
            return new Mh3(uds);
        case 8388608:
            return new Pol(uds);
        }
        throw new RuntimeException("Bad date type!"+UDSNames.dataTypeName(uds.common.dataType));
    }
    public static Ndelm loadNdelm(String file) throws IOException {
        return loadNdelm(new UDS(file,25181976));
    }
    public static Ndelm loadNdelm(File file) throws IOException {
        return loadNdelm(new UDS(file,25181976));
    }
    public static Ndelm loadNdelm(URL url) throws IOException       {
        return loadNdelm(new UDS(url,25181976));
    }
    public static Ndelm loadNdelm(InputStream is) throws IOException {
        return loadNdelm(new UDS(is,25181976));
    }
    /**
     * Also drops code 4, so Pnd data is rejected.
     */
    public static Ndelm loadNdelm(UDS uds) throws IOException {
        switch(uds.common.dataType){
        case 16:
            return new Spt(uds);
        case 256:
            return new Edg(uds);
        case 512:
            return new Mt2(uds);
        case 1024:
            return new Mq2(uds);
        case 2048:
            throw new IOException(UDSNames.dataTypeName(uds.common.dataType)+": Unsupported mus type!");
        case 4096:
            return new Mh3(uds);
        case 8388608:
            return new Pol(uds);
        }
        throw new RuntimeException("Bad mus type!"+UDSNames.dataTypeName(uds.common.dataType));
    }
    public static Mus loadMus(String file) throws IOException {
        return loadMus(new UDS(file,8404736));
    }
    public static Mus loadMus(File file) throws IOException {
        return loadMus(new UDS(file,8404736));
    }
    public static Mus loadMus(URL url) throws IOException       {
        return loadMus(new UDS(url,8404736));
    }
    public static Mus loadMus(InputStream is) throws IOException {
        return loadMus(new UDS(is,8404736));
    }
    /**
     * Also drops code 16, leaving 256 and the codes above it.
     */
    public static Mus loadMus(UDS uds) throws IOException {
        switch(uds.common.dataType){
        case 256:
            return new Edg(uds);
        case 512:
            return new Mt2(uds);
        case 1024:
            return new Mq2(uds);
        case 2048:
            throw new IOException(UDSNames.dataTypeName(uds.common.dataType)+": Unsupported mus type!");
        case 4096:
            return new Mh3(uds);
        case 8388608:
            return new Pol(uds);
        }
        throw new RuntimeException("Bad mus type!"+UDSNames.dataTypeName(uds.common.dataType));
    }
    public static Surf loadSurf(String file) throws IOException {
        return loadSurf(new UDS(file,8398336));
    }
    public static Surf loadSurf(File file) throws IOException {
        return loadSurf(new UDS(file,8398336));
    }
    public static Surf loadSurf(URL url) throws IOException       {
        return loadSurf(new UDS(url,8398336));
    }
    public static Surf loadSurf(InputStream is) throws IOException {
        return loadSurf(new UDS(is,8398336));
    }
    /**
     * Only 512, 1024 and 8388608 build a result; 256 and 4096 now fall through to the
     * RuntimeException.
     */
    public static Surf loadSurf(UDS uds) throws IOException {
        switch(uds.common.dataType){
        case 512:
            return new Mt2(uds);
        case 1024:
            return new Mq2(uds);
        case 2048:
            throw new IOException(UDSNames.dataTypeName(uds.common.dataType)+": Unsupported mus type!");
        case 8388608:
            return new Pol(uds);
        }
        throw new RuntimeException("Bad mus type!"+UDSNames.dataTypeName(uds.common.dataType));
    }
    public static Solid loadSolid(String file) throws IOException {
        return loadSolid(new UDS(file,6144));
    }
    public static Solid loadSolid(File file) throws IOException {
        return loadSolid(new UDS(file,6144));
    }
    public static Solid loadSolid(URL url) throws IOException       {
        return loadSolid(new UDS(url,6144));
    }
    public static Solid loadSolid(InputStream is) throws IOException {
        return loadSolid(new UDS(is,6144));
    }
    /**
     * Only code 4096 builds a result.
     */
    public static Solid loadSolid(UDS uds) throws IOException {
        switch(uds.common.dataType){
        case 2048:
            throw new IOException(UDSNames.dataTypeName(uds.common.dataType)+": Unsupported mus type!");
        case 4096:
            return new Mh3(uds);
        }
        throw new RuntimeException("Bad mus type!"+UDSNames.dataTypeName(uds.common.dataType));
    }
    /**
     * Reads through loadMus, so any Mus type is accepted before toEdg converts it.
     */
    public static Edg loadEdg(String file) throws IOException {
        return toEdg(loadMus(file));
    }
    public static Edg loadEdg(File file) throws IOException {
        return toEdg(loadMus(file));
    }
    public static Edg loadEdg(URL url) throws IOException       {
        return toEdg(loadMus(url));
    }
    public static Edg loadEdg(InputStream is) throws IOException {
        return toEdg(loadMus(is));
    }
    /**
     * Edg data is returned unchanged and unoptimized. A Surf is turned into edges by surfToEdg at
     * 180, then thinned by optimizeSuper at 179, which removes nodes where the path bends by less
     * than 1 degree. A Solid is first converted to a Surf.
     */
    private static Edg toEdg(Mus mus) throws IOException {
        if(mus instanceof  Edg) return (Edg)mus;
        if(mus instanceof  Surf){
            Edg ex=Xchg.surfToEdg((Surf)mus,180.0);
            Edg ret=EdgOptimizer.optimizeSuper(ex,179.0);
            // The optimizer keeps the source's full node array, so the nodes it leaves without
            // edges are dropped here.
            ret.deleteUnlinkedNodes();
            return ret;
        }
        if(mus instanceof  Solid){
            Surf surf=Xchg.solidToSurf((Solid)mus);
            surf.deleteUnlinkedNodes();
            Edg ex=Xchg.surfToEdg(surf,180.0);
            Edg ret=EdgOptimizer.optimizeSuper(ex,179.0);
            ret.deleteUnlinkedNodes();
            return ret;
        }
        // A Mus that is neither Edg, Surf nor Solid ends here.
        throw new IOException("Unsupported data :"+mus);
    }
}

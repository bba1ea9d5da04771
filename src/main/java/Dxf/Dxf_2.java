/*
 * Writes a DXF drawing to the file opened in the constructor, as pairs of lines: a group code,
 * then its value. Callers register layers with layer(), may set a current color and layer, then
 * call the drawing methods. The first drawing call runs entitySection(), which writes the TABLES
 * section (only if layers exist) and opens the ENTITIES section. Layers registered after that
 * point are never written. end() closes ENTITIES if it was opened, writes EOF and closes the file.
 */
package Dxf;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Locale;

public class Dxf_2
{
PrintWriter out;
    
public class Layer
{
    String name;
    int color;

    public Layer(String n,int c)
    {
        name = n;
        color = c;
    }
}

public class LayerList extends ArrayList<Layer>
{
    /**
     * Counts only layers added through add(String,int); the inherited add(Layer) leaves it
     * unchanged, so it can differ from size().
     */
    int max = 0;

    public void add(String name,int color)
    {
        add(new Layer(name,color));
        max++;
    }
}
    
String currentLayer;
int currentColor;
    
LayerList layerList = new LayerList();
    
/**
 * Set on the first drawing call, so the layer table and ENTITIES header are written once; end()
 * reads it to decide whether an ENDSEC is owed.
 */
boolean entities = false;
    
/**
 * DXF color numbers written under group code 62.
 */
public static final int RED     = 1;
public static final int YELLOW  = 2;
public static final int GREEN   = 3;
public static final int BLUE    = 5;
public static final int MAGENTA = 6;

public Dxf_2(String f)
{
    currentLayer = "";
    currentColor = 0;
    try
    {
        // A failure to open the file is rethrown unchecked, so the constructor declares no checked
        // exception.
        out = new PrintWriter(new BufferedWriter(new FileWriter(f)))
        {
            // Locale.ROOT writes numbers as DXF reads them, with a '.' as the decimal mark.
            public PrintWriter printf(String format, Object... args)
            {
                return format(Locale.ROOT,format,args);
            }
        };
    }catch(IOException e){throw new UncheckedIOException(e);}
}

    
public void section()
{
    out.printf("0\nSECTION\n");    
    out.flush();
}

public void endSection()
{
    out.printf("0\nENDSEC\n");
    out.flush();
}
    
public void table()
{
    // Writes the section-name pair that must follow the SECTION marker from section(); entities()
    // does the same for ENTITIES.
    out.printf("2\nTABLES\n");
    out.flush();
}

public void endTable()
{
    out.printf("0\nENDTAB\n");
    out.flush();    
}

public void layer(String name, int color)
{        
    layerList.add(name,color);
}
    
public void layerTable()
{
    // With no registered layers, no TABLES section is written at all.
    if(layerList.size() > 0)
    {
        section();
        table();
        out.printf("0\nTABLE\n");
        out.printf("2\nLAYER\n");

        for(int i=0;i<layerList.size();i++)
        {
            Layer l = layerList.get(i);
            out.printf("0\nLAYER\n");
            out.printf("2\n%s\n",l.name);
            // Every layer gets the CONTINUOUS linetype.
            out.printf("62\n%d\n",l.color);
            out.printf("6\nCONTINUOUS\n");
            out.flush();
        }    
        endTable();
        endSection();
    }
}
    
public void entitySection()
{
    entities = true;
    
    // The TABLES section must be complete before the ENTITIES section opens, hence this order.
    layerTable();
    section();
    entities();
}
    
public void entities()
{
    out.printf("2\nENTITIES\n");
    out.flush();
}
    
public void end()
{
    // If nothing was drawn, the file holds only the EOF marker.
    if(entities)
        endSection();
    out.printf("0\nEOF\n");
    out.close();
    out.flush();
}

public void setColor(int n)
{
    currentColor = n;
}
    
public void setLayer(String l)
{
    currentLayer = l;
}

    
public void line(double x0,double y0, double x1,double y1)
{
    if(!entities)
        entitySection();
    out.printf("0\nLINE\n");
    // Color 0 and an empty layer name mean unset, so their pairs are left out and the entity takes
    // the reader's defaults.
    if(currentColor != 0)
        out.printf("62\n%d\n",currentColor);
    if(!currentLayer.isEmpty())
        out.printf("8\n%s\n",currentLayer);
    // %8.6f gives six decimals, e.g. 1.5 becomes 1.500000; z is always 0.
    out.printf("10\n%8.6f\n20\n%8.6f\n30\n0\n",x0,y0);
    out.printf("11\n%8.6f\n21\n%8.6f\n31\n0\n",x1,y1);
    out.flush();
}
    
/**
 * Puts this line on layer l instead of currentLayer, and writes l even when it is empty.
 */
public void line(double x0,double y0, double x1,double y1,String l)
{
    if(!entities)
        entitySection();
    out.printf("0\nLINE\n");
    if(currentColor != 0)
        out.printf("62\n%d\n",currentColor);
    out.printf("8\n%s\n",l);
    out.printf("10\n%8.6f\n20\n%8.6f\n30\n0\n",x0,y0);
    out.printf("11\n%8.6f\n21\n%8.6f\n31\n0\n",x1,y1);
    out.flush();
}
    
public void rectangle(double x0, double y0, double x1, double y1)
{
    if(!entities)
        entitySection();
    // Writes handle 0, a vertex count of 4, and flags 129, whose bit 1 marks the polyline as
    // closed.
    out.printf("0\nLWPOLYLINE\n5\n0\n");
    out.printf("90\n4\n");
    out.printf("70\n129\n");
    if(currentColor != 0)
        out.printf("62\n%d\n",currentColor);
    if(!currentLayer.isEmpty())
        out.printf("8\n%s\n",currentLayer);    
    // Corners go (x0,y0), (x1,y0), (x1,y1), (x0,y1); the closed flag joins the last corner back to
    // the first.
    out.printf("10\n%8.6f\n20\n%8.6f\n",x0,y0);
    out.printf("10\n%8.6f\n20\n%8.6f\n",x1,y0);
    out.printf("10\n%8.6f\n20\n%8.6f\n",x1,y1);
    out.printf("10\n%8.6f\n20\n%8.6f\n",x0,y1);
    out.flush();
}    
    
public void circle(double x0,double y0,double radius)
{
    if(!entities)
        entitySection();
    out.printf("0\nCIRCLE\n5\n0\n");
    if(currentColor != 0)
        out.printf("62\n%d\n",currentColor);
    if(!currentLayer.isEmpty())
        out.printf("8\n%s\n",currentLayer);
    out.printf("10\n%8.6f\n20\n%8.6f\n30\n0\n",x0,y0);
    out.printf("40\n%8.6f\n",radius);
    out.flush();
}
    
public void arc(double x0, double y0, double radius, double start, double end)
{
    if(!entities)
        entitySection();
    out.printf("0\nARC\n5\n0\n");
    if(currentColor != 0)
        out.printf("62\n%d\n",currentColor);
    if(!currentLayer.isEmpty())
        out.printf("8\n%s\n",currentLayer);
    out.printf("10\n%8.6f\n20\n%8.6f\n30\n0\n",x0,y0);
    out.printf("40\n%8.6f\n",radius);
    // The start and end angles are written unchanged, so callers pass them in DXF's units,
    // degrees.
    out.printf("50\n%8.6f\n51\n%8.6f\n",start,end);
    out.flush();
}
    
public void text(double x0,double y0,double h,String text)
{
    if(!entities)
        entitySection();
    out.printf("0\nTEXT\n5\n0\n");
    if(currentColor != 0)
        out.printf("62\n%d\n",currentColor);
    if(!currentLayer.isEmpty())
        out.printf("8\n%s\n",currentLayer);
    out.printf("10\n%8.6f\n20\n%8.6f\n30\n0\n",x0,y0);
    out.printf("40\n%8.6f\n",h);
    // Each value takes exactly one line, so text must not contain a line break.
    out.printf("1\n%s\n",text);
    out.flush();
}
    
}

/*
 * Plain holder pairing an image name with an integer id. Both are set by the constructor and can
 * be changed later through setters.
 */
package ir.jalmeto.Model;

public class ModelPictures {
    String name_Img;
    int id;


    public ModelPictures(String name_Img, int id) {
        this.name_Img = name_Img;
        this.id = id;
    }

    public String getName_Img() {
        return name_Img;
    }

    public void setName_Img(String name_Img) {
        this.name_Img = name_Img;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
